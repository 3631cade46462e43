/*
 * Enumerates the tag kinds known to this code and pairs each one with its wrapper class, a display
 * name and a one-byte id. fromId maps a stored id back to a constant and fromName maps a constant
 * name, so callers can move between ids, names and wrapper classes.
 */
package be.telmemex.spawners.core.nbt2;

import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.nbt.tag.NbtValue;
import be.telmemex.spawners.core.nbt.tag2.BooleanTag;
import be.telmemex.spawners.core.nbt.tag2.ByteArrayTag;
import be.telmemex.spawners.core.nbt.tag2.ByteTag;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.DoubleTag;
import be.telmemex.spawners.core.nbt.tag2.FloatTag;
import be.telmemex.spawners.core.nbt.tag2.IntArrayTag;
import be.telmemex.spawners.core.nbt.tag2.IntTag;
import be.telmemex.spawners.core.nbt.tag2.ListTag;
import be.telmemex.spawners.core.nbt.tag2.LongTag;
import be.telmemex.spawners.core.nbt.tag2.ShortTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;

public enum NbtType {
    /**
     * NBT_END has no wrapper class, so getTagClass() returns null for it, and any caller that
     * creates tags from that class must handle the null.
     */
    NBT_END(null, "NBT_End", (byte) 0),
    NBT_BOOLEAN(BooleanTag.class, "NBT_Boolean", (byte) 1),
    NBT_BYTE(ByteTag.class, "NBT_Byte", (byte) 2),
    NBT_BYTE_ARRAY(ByteArrayTag.class, "NBT_Byte_Array", (byte) 3),
    NBT_COMPOUND(CompoundTag.class, "NBT_Compound", (byte) 4),
    NBT_DOUBLE(DoubleTag.class, "NBT_Double", (byte) 5),
    NBT_FLOAT(FloatTag.class, "NBT_Float", (byte) 6),
    NBT_INT(IntTag.class, "NBT_Int", (byte) 7),
    NBT_INT_ARRAY(IntArrayTag.class, "NBT_IntArray", (byte) 8),
    NBT_LIST(ListTag.class, "NBT_List", (byte) 9),
    NBT_LONG(LongTag.class, "NBT_Long", (byte) 10),
    NBT_SHORT(ShortTag.class, "NBT_Short", (byte) 11),
    NBT_STRING(StringTag.class, "NBT_String", (byte) 12);

    private final Class<? extends NbtValue> tagClass;
    private final String tagName;
    private final byte tagId;


    public static NbtType[] copyValues() {
        return NbtType.values().clone();
    }

    /**
     * Matches the enum constant name, such as "NBT_INT", and not the tagName "NBT_Int". An unknown
     * name throws IllegalArgumentException and a null name throws NullPointerException.
     */
    public static NbtType fromName(String name) {
        return Enum.valueOf(NbtType.class, name);
    }

    NbtType(Class<? extends NbtValue> tagClass, String tagName, byte tagId) {
        this.tagClass = tagClass;
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public Class<? extends NbtValue> getTagClass() {
        return tagClass;
    }

    public String getTagName() {
        return tagName;
    }

    public final byte getTagId() {
        return tagId;
    }

    /**
     * Scans the constants in order and returns the first one with this id. For example,
     * fromId((byte) 7) gives NBT_INT, while an id outside 0 to 12, such as 13, gives an empty
     * OptionalValue.
     */
    public static OptionalValue<NbtType> fromId(byte id) {
        for (NbtType type : copyValues()) {
            if (type.tagId == id) {
                return new OptionalValue<>(type);
            }
        }
        return OptionalValue.empty();
    }
}
