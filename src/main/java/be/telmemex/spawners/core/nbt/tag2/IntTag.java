/*
 * Wraps an int as an NBT number, converting to and from the NMS int tag by reflection. setIntValue
 * adds to the current value and caps at Integer.MAX_VALUE; addIntValue adds and floors at
 * Integer.MIN_VALUE.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.tag.NbtNumber;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class IntTag extends NbtValue<Integer> implements NbtNumber<Integer> {

    public IntTag(int value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_INT;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }
        return NmsClasses.TAG_INT.get().getConstructor(int.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        Constructor cons = NmsClasses.TAG_INT.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }

    @Override
    public double getMaxValue() {
        return Integer.MAX_VALUE;
    }

    @Override
    public double getMinValue() {
        return Integer.MIN_VALUE;
    }

    @Override
    public void setIntValue(int toSet) {
        if (!isEmpty()) {
            // The cast to long keeps the sum from wrapping before the check: 2,000,000,000 +
            // 500,000,000 is 2,500,000,000, which is at or above the cap, so Integer.MAX_VALUE is
            // stored.
            if ((long) toSet + getValue() >= getMaxValue()) {
                setValue((int) getMaxValue());
            } else {
                setValue(toSet + getValue());
            }
        } else {
            // With no current value, toSet is stored directly; an int reaches the cap only by
            // being Integer.MAX_VALUE itself.
            if (toSet >= getMaxValue()) {
                setValue((int) getMaxValue());
            } else {
                setValue(toSet);
            }
        }
    }

    @Override
    public void addIntValue(int toAdd) {
        if (!isEmpty()) {
            // Example: -10 with toAdd -5 stores -15; a sum equal to Integer.MIN_VALUE takes the
            // floor branch and stores that same number.
            if (toAdd + getValue() <= getMinValue()) {
                setValue((int) getMinValue());
            } else {
                setValue(toAdd + getValue());
            }
        } else {
            if (toAdd <= getMinValue()) {
                setValue((int) getMinValue());
            } else {
                setValue(toAdd);
            }
        }
    }

    public static IntTag parse(Object nmsTag) throws IllegalAccessException {
        if (nmsTag == null) {
            return null;
        } else if (!NmsClasses.TAG_INT.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_INT.get() + " class. Found: " + nmsTag.getClass());
        }
        // The boxed Integer read from the reflected field becomes the new tag's value; null input
        // gives null and other classes throw above.
        return new IntTag((Integer) NmsFields.INT_FIELD.get(nmsTag));
    }

}
