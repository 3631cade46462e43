/*
 * Wraps a mutable Java List of NbtTag elements as an NBT list and converts it to and from the
 * server's native list tag through reflection. add, set and remove change the backing list in
 * place and return this, so calls can be chained. toNmsTag builds a fresh native list and converts
 * each element in order. fromNative reads the native list's backing field and wraps each element
 * with NbtWrapper, so element order is kept both ways.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt2.NbtWrapper;
import be.telmemex.spawners.core.nbt.tag.NbtTag;
import be.telmemex.spawners.core.nbt.tag.NbtValue;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.reflect.NmsMethods;
import be.telmemex.spawners.core.util.OptionalValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ListTag<T extends NbtTag> extends NbtValue<List<T>> {
    public ListTag() {
        super(new ArrayList<>());
    }

    public ListTag(List<T> value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_LIST;
    }

    public ListTag<T> add(T value) {
        getValue().add(value);
        return this;
    }

    public ListTag<T> set(int index, T value) {
        getValue().set(index, value);
        return this;
    }

    public ListTag<T> remove(int index) {
        getValue().remove(index);
        return this;
    }

    /**
     * List.get still throws IndexOutOfBoundsException for an index outside 0..size-1; the
     * OptionalValue only covers a null element stored at a valid index.
     */
    public OptionalValue<T> get(int index) {
        return new OptionalValue<>(getValue().get(index));
    }

    @Override
    public boolean isEmpty() {
        // A list with no elements counts as empty, as does a list whose elements all report empty;
        // one non-empty element is enough to return false.
        for (NbtTag value : getValue()) {
            if (!value.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Removes every element but keeps the list, so the tag stays usable.
     */
    @Override
    public void clear() {
        getValue().clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        List<T> value = getValue();

        for (int i = 0; i < value.size(); i++) {
            // A null element prints as nothing between its commas, so a StringTag "x" followed by
            // null prints as ["x",].
            if (value.get(i) != null) {
                builder.append(value.get(i).toString());
            }
            if (i < value.size() - 1) {
                builder.append(',');
            }
        }

        return builder.append(']').toString();
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Class.newInstance needs a no-argument constructor on the native list class.
        Object list = NmsClasses.TAG_LIST.get().newInstance();

        for (T value : getValue()) {
            Object nbtTag = value.toNmsTag();

            // handle null
            if (nbtTag == null) {
                NmsMethods.ADD_METHOD.get().invoke(list, value.toNmsTagCopy());
                continue;
            }

            // add it
            NmsMethods.ADD_METHOD.get().invoke(list, nbtTag);
        }

        return list;
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Gives a new, empty native list whatever elements this tag holds.
        Constructor constructor = NmsClasses.TAG_LIST.get().getConstructor();
        if (!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }

        return constructor.newInstance();
    }

    public static ListTag fromNative(Object nativeTag) throws IllegalAccessException {
        if (nativeTag == null) {
            return null;
        }

        // safety first!
        if (!NmsClasses.TAG_LIST.get().isAssignableFrom(nativeTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_LIST.get() + " class. Found: " + nativeTag.getClass());
        }

        // The native List is only read from; the result is built in a new ArrayList, so later
        // changes to this ListTag do not reach the native tag.
        List nativeList = (List) NmsFields.LIST_FIELD.get(nativeTag);
        ListTag result = new ListTag(new ArrayList());

        for (Object tag : nativeList) {
            result.add(NbtWrapper.wrap(tag));
        }

        return result;
    }
}
