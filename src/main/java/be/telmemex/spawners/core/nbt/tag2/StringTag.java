/*
 * Holds a Java String for the NBT string type and maps it to and from the server's native string
 * tag through reflection, in the same way as the number tags. toNmsTag returns null when empty,
 * toNmsTagCopy builds a default native string tag, and fromNative reads the wrapped string out of
 * a native instance.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.tag.NbtValue;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class StringTag extends NbtValue<String> {
    public StringTag(String value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_STRING;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }

        return NmsClasses.TAG_STRING.get().getConstructor(String.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        Constructor constructor = NmsClasses.TAG_STRING.get().getDeclaredConstructor();
        if (!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }

        return constructor.newInstance();
    }

    public static StringTag fromNative(Object nativeTag) throws IllegalAccessException {
        if (nativeTag == null) {
            return null;
        }

        // safety first!
        if (!NmsClasses.TAG_STRING.get().isAssignableFrom(nativeTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_STRING.get() + " class. Found: " + nativeTag.getClass());
        }

        // The native string is read through NmsFields.STRING_FIELD and wrapped as it is.
        String nativeString = (String) NmsFields.STRING_FIELD.get(nativeTag);

        return new StringTag(nativeString);
    }

    @Override
    public String toString() {
        // Wraps the value in double quotes and escapes inner quotes, so a"b prints as "a\"b".
        return '"' + getValue().replace("\"", "\\\"") + '"';
    }
}
