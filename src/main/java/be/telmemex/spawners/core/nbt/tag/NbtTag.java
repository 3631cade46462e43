/*
 * Common contract for wrapped tags: a mutable value that clear() empties, a type from NbtType, and
 * conversion back to a server-native tag, either directly or as a copy, whose checked reflective
 * exceptions callers must handle.
 */
package be.telmemex.spawners.core.nbt.tag;

import be.telmemex.spawners.core.nbt2.NbtType;

import java.lang.reflect.InvocationTargetException;

public interface NbtTag<T> {
    void setValue(T value);

    void clear();

    T getValue();

    boolean isEmpty();

    NbtType getType();

    Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException;

    Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException;
}
