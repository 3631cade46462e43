/*
 * Resolves the server's NBT tag classes once, during class initialisation, and exposes each one as
 * an OptionalValue<Class> constant. Each constant asks the shared class cache from Caches for an
 * entry under its own key and passes two candidate fully qualified names for the same class, one
 * in net.minecraft.server and one in net.minecraft.nbt. NmsFields, NmsMethods and NbtWrapper read
 * these constants and call get() on them, which ties their own initialisation to this class.
 */
package be.telmemex.spawners.core.nbt.reflect;

import be.telmemex.spawners.core.reflect.Caches;
import be.telmemex.spawners.core.util.OptionalValue;

public class NmsClasses {
    /**
     * BASE is the common tag type, and NmsMethods uses its resolved class as a parameter type when
     * looking up the list add and compound set methods.
     */
    public static final OptionalValue<Class> BASE = Caches.getClassCache().getOrLoad("NBT_BASE",
            "net.minecraft.server.NBTBase",
            "net.minecraft.nbt.NBTBase");
    public static final OptionalValue<Class> TAG_BYTE = Caches.getClassCache().getOrLoad("NBT_TAG_BYTE",
            "net.minecraft.server.NBTTagByte",
            "net.minecraft.nbt.NBTTagByte");

    public static final OptionalValue<Class> TAG_BYTE_ARRAY = Caches.getClassCache().getOrLoad("NBT_TAG_BYTE_ARRAY",
            "net.minecraft.server.NBTTagByteArray",
            "net.minecraft.nbt.NBTTagByteArray");

    public static final OptionalValue<Class> TAG_COMPOUND = Caches.getClassCache().getOrLoad("NBT_TAG_COMPOUND",
            "net.minecraft.server.NBTTagCompound",
            "net.minecraft.nbt.NBTTagCompound");

    public static final OptionalValue<Class> TAG_DOUBLE = Caches.getClassCache().getOrLoad("NBT_TAG_DOUBLE",
            "net.minecraft.server.NBTTagDouble",
            "net.minecraft.nbt.NBTTagDouble");

    public static final OptionalValue<Class> TAG_FLOAT = Caches.getClassCache().getOrLoad("NBT_TAG_FLOAT",
            "net.minecraft.server.NBTTagFloat",
            "net.minecraft.nbt.NBTTagFloat");

    public static final OptionalValue<Class> TAG_INT = Caches.getClassCache().getOrLoad("NBT_TAG_INT",
            "net.minecraft.server.NBTTagInt",
            "net.minecraft.nbt.NBTTagInt");

    public static final OptionalValue<Class> TAG_INT_ARRAY = Caches.getClassCache().getOrLoad("NBT_TAG_INT_ARRAY",
            "net.minecraft.server.NBTTagIntArray",
            "net.minecraft.nbt.NBTTagIntArray");

    /**
     * TAG_LIST, like TAG_COMPOUND, is also the owner that NmsMethods searches for one of its
     * methods.
     */
    public static final OptionalValue<Class> TAG_LIST = Caches.getClassCache().getOrLoad("NBT_TAG_LIST",
            "net.minecraft.server.NBTTagList",
            "net.minecraft.nbt.NBTTagList");

    public static final OptionalValue<Class> TAG_LONG = Caches.getClassCache().getOrLoad("NBT_TAG_LONG",
            "net.minecraft.server.NBTTagLong",
            "net.minecraft.nbt.NBTTagLong");

    public static final OptionalValue<Class> TAG_SHORT = Caches.getClassCache().getOrLoad("NBT_TAG_SHORT",
            "net.minecraft.server.NBTTagShort",
            "net.minecraft.nbt.NBTTagShort");

    public static final OptionalValue<Class> TAG_STRING = Caches.getClassCache().getOrLoad("NBT_TAG_STRING",
            "net.minecraft.server.NBTTagString",
            "net.minecraft.nbt.NBTTagString");
}
