/*
 * Holds a tree of named NBT tags in a HashMap and converts it to and from the NMS compound tag.
 * Keys are addressed by String paths in which each element but the last names a nested
 * CompoundTag. put creates missing or non-compound levels through parentOf and getOrCreate, while
 * get and remove stop at the first missing level. The typed putters, putAll and merge all go
 * through put, where a null tag means removal.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt2.NbtWrapper;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.reflect.NmsMethods;
import be.telmemex.spawners.core.nbt.tag.NbtTag;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CompoundTag extends NbtValue<Map<String, NbtTag>> {

    public CompoundTag() {
        super(new HashMap<>());
    }

    /**
     * Starts with one entry under the rules of put, so an empty path throws.
     */
    public CompoundTag(NbtTag tag, String... path) {
        super(new HashMap<>());
        put(tag, path);
    }

    public CompoundTag(Map<String, NbtTag> value) {
        super(new HashMap<>());
        // Copies the entries straight into the map rather than through put, so no null filtering
        // or path handling applies here.
        getValue().putAll(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_COMPOUND;
    }


    /**
     * Shallow merge: each top-level key of the other compound replaces the same key here, so a
     * nested compound under a shared key is replaced whole, not merged. A null argument is
     * ignored.
     */
    public void merge(CompoundTag compound) {
        if (compound != null) {
            putAll(compound.getValue());
        }
    }

    /**
     * Every entry goes through put, so a null value removes its key instead of storing null.
     */
    public void putAll(Map<String, NbtTag> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                put(map.get(key), key);
            }
        }
    }

    public void putString(String s, String... path) {
        put(new StringTag(s), path);
    }

    public void putBoolean(boolean b, String... path) {
        put(new BooleanTag(b), path);
    }

    public void putByte(byte b, String... path) {
        put(new ByteTag(b), path);
    }

    public void putShort(short s, String... path) {
        put(new ShortTag(s), path);
    }

    public void putInt(int i, String... path) {
        put(new IntTag(i), path);
    }

    public void putLong(long l, String... path) {
        put(new LongTag(l), path);
    }

    public void putFloat(float f, String... path) {
        put(new FloatTag(f), path);
    }

    public void putDouble(double d, String... path) {
        put(new DoubleTag(d), path);
    }

    /**
     * Example: put(tag, "a", "b", "c") makes sure compounds exist at a and a.b, replacing any
     * non-compound value found there, then stores tag under c.
     */
    public void put(NbtTag tag, String... path) {
        if (path.length == 0) {
            throw new IllegalArgumentException("Path can't be an empty array.");
        } else if (tag == null) {
            remove(path);
            return;
        }
        parentOf(path).getValue().put(path[path.length - 1], tag);
    }


    public void remove(String... path) {
        if (path.length == 0) {
            throw new IllegalArgumentException("Path can't be an empty array.");
        }
        // Walks the intermediate keys without creating anything; if a level is missing or not a
        // compound, nothing is removed and no error is raised.
        CompoundTag parent = this;
        String[] copy = Arrays.copyOf(path, path.length - 1);
        for (String key : copy) {
            NbtTag tag = parent.get(key);
            if (!(tag instanceof CompoundTag)) {
                return;

            }
            parent = (CompoundTag) tag;
        }
        parent.getValue().remove(path[path.length - 1]);
    }

    /**
     * The result is cast unchecked to T, so asking for the wrong tag type only fails with
     * ClassCastException where the caller uses it; a missing or non-compound intermediate level
     * gives null.
     */
    public <T extends NbtTag> T get(String... path) {
        if (path.length == 0) {
            throw new IllegalArgumentException("Path can't be an empty array.");
        }
        CompoundTag parent = this;
        String[] copy = Arrays.copyOf(path, path.length - 1);
        // Each step calls get with one key, which skips this loop and reads the map directly.
        for (String key : copy) {
            NbtTag tag = parent.get(key);
            if (!(tag instanceof CompoundTag)) {
                return null;

            }
            parent = (CompoundTag) tag;
        }

        return (T) parent.getValue().get(path[path.length - 1]);
    }

    @Override
    public boolean isEmpty() {
        return getValue().isEmpty();
    }

    /**
     * Removes every entry but keeps the map, so the compound stays usable.
     */
    @Override
    public void clear() {
        getValue().clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        // Iteration follows the HashMap, so entry order is not fixed; two entries print as
        // {a:...,b:...}, each value through its own toString.
        for (Iterator<String> iterator = getValue().keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            NbtTag value = getValue().get(key);
            builder.append(key).append(':');
            builder.append(value);
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        return builder.append('}').toString();
    }


    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()){
            return null;
        }
        Map<String, NbtTag> value = getValue();
        Object compound = NmsClasses.TAG_COMPOUND.get().newInstance();
        for (String key : value.keySet()) {
            NbtTag tag = value.get(key);
            // Empty children are skipped before conversion, and a child that converts to null is
            // also left out, so nested empty compounds never reach the NMS compound.
            if (tag.isEmpty())
                continue;
            Object nmsTag = tag.toNmsTag();
            if (nmsTag != null) {
                NmsMethods.SET_METHOD.get().invoke(compound, key, nmsTag);
            }
        }
        return compound;
    }


    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        Constructor cons = NmsClasses.TAG_COMPOUND.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }

    private CompoundTag parsePath(final String path) {
        // Split by '.' NOT '\.'
        final String[] directoryTree = path.split("\\.");

        // Example: "spawner.data.delay" splits into three keys, and the compound at spawner, data,
        // delay is returned, with each level created if absent.
        return getOrCreate(directoryTree);
    }

    private CompoundTag parentOf(String[] path) {
        // A one-element path names a key directly in this compound, so no intermediate level is
        // needed.
        if (path.length == 1) {
            return this;
        } else {
            return getOrCreate(Arrays.copyOf(path, path.length - 1));
        }
    }

    private CompoundTag getOrCreate(String... path) {
        CompoundTag target = this;
        for (String node : path) {
            // Each lookup and insertion uses a single-key path, so get and put act on target's own
            // map without going back through parentOf.
            NbtTag tag = target.get(node);
            CompoundTag intermediary;
            // A missing key or a value of another tag type is overwritten with a fresh compound,
            // which discards the old value.
            if (!(tag instanceof CompoundTag)) {
                intermediary = new CompoundTag();
                target.put(intermediary, node);
            } else {
                intermediary = (CompoundTag) tag;
            }
            target = intermediary;
        }

        return target;
    }


    /**
     * Each NMS entry is wrapped and stored through put, so a null wrap result leaves that key
     * out.
     */
    public static CompoundTag parse(Object nmsTag) throws IllegalAccessException {
        if (nmsTag == null) {
            return null;
        } else if (!NmsClasses.TAG_COMPOUND.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_COMPOUND.get() + " class. Found: " + nmsTag.getClass());
        }

        // Reads the NMS compound's backing map by reflection; each value is then wrapped into this
        // library's tag types.
        final Map<String, Object> nmsMap = (Map<String, Object>) NmsFields.MAP_FIELD.get(nmsTag);
        final CompoundTag compound = new CompoundTag();
        for (String key : nmsMap.keySet()) {
            compound.put(NbtWrapper.wrap(nmsMap.get(key)), key);
        }
        return compound;
    }

}
