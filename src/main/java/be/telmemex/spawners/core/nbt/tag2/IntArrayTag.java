/*
 * Wraps an int array as an NBT value, creating the NMS int-array tag by reflection and reading one
 * back through a reflected field.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class IntArrayTag extends NbtValue<int[]> {

    public IntArrayTag(int[] value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_INT_ARRAY;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()){
            return null;
        }
        // The array goes inside an Object[] so it reaches the int[] constructor as one argument;
        // an empty tag has already returned null above.
        return NmsClasses.TAG_INT_ARRAY.get().getConstructor(int[].class).newInstance(new Object[]{getValue()});
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Declared no-argument constructor, made accessible if needed; the new NMS tag holds none
        // of this tag's values.
        Constructor cons = NmsClasses.TAG_INT_ARRAY.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }

    public static IntArrayTag parse(Object nmsTag) throws IllegalAccessException {
        // Null input gives null; objects not of the NMS int-array class or a subclass throw
        // IllegalArgumentException.
        if (nmsTag == null) {
            return null;
        } else if (!NmsClasses.TAG_INT_ARRAY.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_INT_ARRAY.get() + " class. Found: " + nmsTag.getClass());
        }
        return new IntArrayTag((int[]) NmsFields.INT_ARRAY_FIELD.get(nmsTag));
    }

}
