/*
 * Converts server-native NBT objects into this code's tag wrappers and also builds wrappers from
 * plain Java values. wrap() tests a native object's class against the classes resolved in
 * NmsClasses and passes it to the matching tag class's parser. wrapValue() chooses a wrapper from
 * the value's Java type and recurses into maps to build nested compounds.
 */
package be.telmemex.spawners.core.nbt2;

import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.tag.NbtTag;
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

import java.util.List;
import java.util.Map;
import java.util.Set;

public class NbtWrapper {

    /**
     * Tries the classes in a fixed order, and the first assignable one wins. A null input, or an
     * object that matches none of the classes, returns null rather than throwing.
     */
    public static NbtTag wrap(Object value) throws IllegalAccessException {
        if (value == null) {
            return null;
        }

        if (NmsClasses.TAG_BYTE.get().isAssignableFrom(value.getClass())) {
            return ByteTag.parse(value);
        }

        if (NmsClasses.TAG_BYTE_ARRAY.get().isAssignableFrom(value.getClass())) {
            return ByteArrayTag.parse(value);
        }

        if (NmsClasses.TAG_COMPOUND.get().isAssignableFrom(value.getClass())) {
            return CompoundTag.parse(value);
        }

        if (NmsClasses.TAG_DOUBLE.get().isAssignableFrom(value.getClass())) {
            return DoubleTag.parse(value);
        }

        if (NmsClasses.TAG_FLOAT.get().isAssignableFrom(value.getClass())) {
            return FloatTag.parse(value);
        }

        if (NmsClasses.TAG_INT.get().isAssignableFrom(value.getClass())) {
            return IntTag.parse(value);
        }

        if (NmsClasses.TAG_INT_ARRAY.get().isAssignableFrom(value.getClass())) {
            return IntArrayTag.parse(value);
        }

        // From here on, the list, long, short and string cases go through fromNative instead of
        // parse.
        if (NmsClasses.TAG_LIST.get().isAssignableFrom(value.getClass())) {
            return ListTag.fromNative(value);
        }

        if (NmsClasses.TAG_LONG.get().isAssignableFrom(value.getClass())) {
            return LongTag.fromNative(value);
        }

        if (NmsClasses.TAG_SHORT.get().isAssignableFrom(value.getClass())) {
            return ShortTag.fromNative(value);
        }

        if (NmsClasses.TAG_STRING.get().isAssignableFrom(value.getClass())) {
            return StringTag.fromNative(value);
        }

        return null;
    }

    /**
     * Checks Map before List, then each boxed numeric type in turn; any other type, including
     * Boolean, falls through to a StringTag built from its toString(). A null value, whether
     * top-level or inside a map, throws NullPointerException at that final toString() call.
     */
    public static NbtTag wrapValue(Object value) {
        if (value instanceof Map) {
            CompoundTag compound = new CompoundTag();
            Map map = (Map) value;
            // Keys must be Strings, because any other key type fails with ClassCastException when
            // the loop assigns it. For example, {"delay": 20} becomes a compound holding
            // IntTag(20) under "delay"; note that put takes the tag first and the key second.
            for (String key : ((Set<String>) map.keySet())) {
                compound.put(NbtWrapper.wrapValue(map.get(key)), key);
            }
            return compound;
        }

        if (value instanceof List) {
            // The list is passed to ListTag as it is, and its elements are not wrapped here.
            return new ListTag<>((List) value);
        }

        if (value instanceof Byte) {
            return new ByteTag((byte) value);
        }

        if (value instanceof byte[]) {
            return new ByteArrayTag((byte[]) value);
        }

        if (value instanceof Short) {
            return new ShortTag((Short) value);
        }

        if (value instanceof Integer) {
            return new IntTag((Integer) value);
        }

        if (value instanceof int[]) {
            return new IntArrayTag((int[]) value);
        }

        if (value instanceof Long) {
            return new LongTag((Long) value);
        }

        if (value instanceof Float) {
            return new FloatTag((Float) value);
        }

        if (value instanceof Double) {
            return new DoubleTag((Double) value);
        }

        if (value instanceof String) {
            return new StringTag((String) value);
        }

        return new StringTag(value.toString());
    }
}
