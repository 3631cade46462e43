/*
 * Wraps a byte array as an NBT value, building the matching NMS byte-array tag by reflection and
 * reading one back through a reflected field.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ByteArrayTag extends NbtValue<byte[]> {

    public ByteArrayTag(byte[] value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_BYTE_ARRAY;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }
        // The array goes inside an Object[] so reflection passes it as the single byte[]
        // constructor argument; empty tags return null above, and CompoundTag.toNmsTag leaves null
        // results out.
        return NmsClasses.TAG_BYTE_ARRAY.get().getConstructor(byte[].class).newInstance(new Object[]{getValue()});
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Declared no-argument constructor, made accessible if needed; the new NMS tag holds none
        // of this tag's bytes.
        Constructor cons = NmsClasses.TAG_BYTE_ARRAY.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }

    public static ByteArrayTag parse(Object nmsTag) throws IllegalAccessException {
        // Null input gives null, and an object that is neither the NMS byte-array class nor a
        // subclass of it is rejected with IllegalArgumentException.
        if (nmsTag == null) {
            return null;
        } else if (!NmsClasses.TAG_BYTE_ARRAY.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_BYTE_ARRAY.get() + " class. Found: " + nmsTag.getClass());
        }
        return new ByteArrayTag((byte[]) NmsFields.BYTE_ARRAY_FIELD.get(nmsTag));
    }

}
