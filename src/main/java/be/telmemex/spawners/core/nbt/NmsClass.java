/*
 * Locates NMS and CraftBukkit classes by name when the enum is first used, and caches the result
 * in each constant. Each constant lists candidate class names. findClass tries them in order,
 * first as written and then rewritten with the server's version package inserted, and keeps the
 * first class that loads, or null. The other helpers build on the cached class: getConstructor
 * opens a declared constructor, newInstance calls it, and isClass compares against it. NmsField
 * and NmsMethod take their owner classes from these constants.
 */
package be.telmemex.spawners.core.nbt;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.bukkit.Bukkit;

public enum NmsClass {

    /**
     * When several names are given, the later ones are fallbacks, used only if the earlier names
     * fail to load in both their plain and rewritten forms.
     */
    BLOCK("net.minecraft.server.Block", "net.minecraft.block.Block"),
    BLOCK_POSITION("net.minecraft.server.BlockPosition"),
    CHUNK("net.minecraft.server.Chunk"),
    CRAFT_BLOCK("org.bukkit.craftbukkit.block.CraftBlock"),
    CRAFT_CHUNK("org.bukkit.craftbukkit.CraftChunk"),
    TILE_ENTITY("net.minecraft.server.TileEntity"),
    CRAFT_BLOCK_ENTITY_STATE("org.bukkit.craftbukkit.block.CraftBlockEntityState", "org.bukkit.craftbukkit.block.CraftBlockState"),
    CRAFT_ITEM_STACK("org.bukkit.craftbukkit.inventory.CraftItemStack"),
    ITEM_STACK("net.minecraft.server.ItemStack", "net.minecraft.item.ItemStack"),

    NBT_BASE("net.minecraft.server.NBTBase", "net.minecraft.nbt.NBTBase"),
    NBT_TAG_COMPOUND("net.minecraft.server.NBTTagCompound", "net.minecraft.nbt.NBTTagCompound"),
    NBT_TAG_LIST("net.minecraft.server.NBTTagList", "net.minecraft.nbt.NBTTagList"),
    NBT_TAG_STRING("net.minecraft.server.NBTTagString", "net.minecraft.nbt.NBTTagString"),

    NBT_TAG_END("net.minecraft.server.NBTTagEnd", "net.minecraft.nbt.NBTTagEnd"),
    NBT_TAG_BYTE("net.minecraft.server.NBTTagByte", "net.minecraft.nbt.NBTTagByte"),
    NBT_TAG_SHORT("net.minecraft.server.NBTTagShort", "net.minecraft.nbt.NBTTagShort"),
    NBT_TAG_INT("net.minecraft.server.NBTTagInt", "net.minecraft.nbt.NBTTagInt"),
    NBT_TAG_LONG("net.minecraft.server.NBTTagLong", "net.minecraft.nbt.NBTTagLong"),
    NBT_TAG_FLOAT("net.minecraft.server.NBTTagFloat", "net.minecraft.nbt.NBTTagFloat"),
    NBT_TAG_DOUBLE("net.minecraft.server.NBTTagDouble", "net.minecraft.nbt.NBTTagDouble"),
    NBT_TAG_BYTE_ARRAY("net.minecraft.server.NBTTagByteArray", "net.minecraft.nbt.NBTTagByteArray"),
    NBT_TAG_INT_ARRAY("net.minecraft.server.NBTTagIntArray", "net.minecraft.nbt.NBTTagIntArray"),
    NBT_TAG_LONG_ARRAY("net.minecraft.server.NBTTagLongArray", "net.minecraft.nbt.NBTTagLongArray");

    /**
     * Null when no candidate name loaded; callers of getNmsClass then receive that null.
     */
    private Class nmsClass;

    /**
     * Each caller gets its own array, so changing it does not affect other callers.
     */
    public static NmsClass[] getValues() {
        return values().clone();
    }

    public static NmsClass fromName(String name) {
        return Enum.valueOf(NmsClass.class, name);
    }

    private NmsClass(String... names) {
        this.nmsClass = this.findClass(names);
    }

    public Class getNmsClass() {
        return this.nmsClass;
    }

    /**
     * getDeclaredConstructor needs the exact parameter types and also finds non-public
     * constructors, which is why access is opened before the constructor is returned.
     */
    public Constructor getConstructor(Class... classes) throws NoSuchMethodException {
        Constructor result = this.getNmsClass().getDeclaredConstructor(classes);
        if (!result.isAccessible()) {
            result.setAccessible(true);
        }
        return result;
    }

    /**
     * Infers the parameter types from the runtime class of each value, so every value must be
     * non-null and the constructor must declare exactly those classes. A constructor that takes a
     * supertype, an interface or a primitive will not be found; the overload with explicit types
     * handles those cases.
     */
    public Object newInstance(Object... paramValues) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Class[] paramTypes = new Class[paramValues.length];
        for (int i = 0; i < paramTypes.length; ++i) {
            paramTypes[i] = paramValues[i].getClass();
        }
        Constructor constructor = this.getConstructor(paramTypes);
        return constructor.newInstance(paramValues);
    }

    /**
     * ItemNbtUtil uses this form, naming the Bukkit ItemStack parameter explicitly.
     */
    public Object newInstance(Class[] paramTypes, Object... paramValues) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Constructor constructor = this.getConstructor(paramTypes);
        return constructor.newInstance(paramValues);
    }

    /**
     * Returns the first candidate that loads, trying each name as written and then rewritten, or
     * null when all of them fail; load errors are ignored.
     */
    protected Class findClass(String... names) {
        // Takes the fourth dot-separated segment of the running server class's package, so that
        // package must have at least four segments.
        String bukkitVersion = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

        for (String name : names) {
            try {
                return Class.forName(name);
            }
            catch (Exception e) {
                // For net.minecraft.server names, the optional version group in the pattern lets a
                // name that already carries the version be rewritten without doubling it.
                try {
                    // Retry with the server version inserted into the package
                    String newName = name
                            .replaceAll("net\\.minecraft\\.server(\\." + bukkitVersion + ")?", "net.minecraft.server." + bukkitVersion)
                            .replaceAll("org\\.bukkit\\.craftbukkit(\\.\" + bukkitVersion + \")?", "org.bukkit.craftbukkit." + bukkitVersion);
                    return Class.forName(newName);
                }
                catch (Exception ignored) {
                    // try the next name
                }
            }
        }
        // NmsMethod constants built on a class that resolved to null end up with no methods.
        return null;
    }

    @Override
    public String toString() {
        return "NMSClasses{value=" + this.nmsClass + '}';
    }

    /**
     * Compares with the resolved class using equals, so it needs nmsClass to have loaded.
     */
    public boolean isClass(Class clazz) {
        return this.nmsClass.equals(clazz);
    }
}
