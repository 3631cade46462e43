/*
 * Wraps a float as an NBT number, converting to and from the NMS float tag by reflection.
 * setIntValue adds to the current value capped at Float.MAX_VALUE, and addIntValue adds floored at
 * -Float.MAX_VALUE; both bounds are compared as doubles.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.tag.NbtNumber;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class FloatTag extends NbtValue<Float> implements NbtNumber<Float> {

    public FloatTag(float value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_FLOAT;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }
        // getValue() is a boxed Float; reflection unboxes it for the float.class constructor.
        return NmsClasses.TAG_FLOAT.get().getConstructor(float.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Declared no-argument constructor, made accessible if needed; no value from this tag is
        // passed.
        Constructor cons = NmsClasses.TAG_FLOAT.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }


    @Override
    public double getMaxValue() {
        return Float.MAX_VALUE;
    }

    /**
     * Lower bound used by addIntValue, -Float.MAX_VALUE, widened to double.
     */
    @Override
    public double getMinValue() {
        return -Float.MAX_VALUE;
    }


    @Override
    public void setIntValue(int toSet) {
        if (!isEmpty()) {
            // The int plus Float sum is a float, so 1.5f with toSet 2 stores 3.5f, and large ints
            // lose precision: 16,777,217 becomes 16,777,216f.
            if (toSet + getValue() >= getMaxValue()) {
                setValue((float) getMaxValue());
            } else {
                setValue(toSet + getValue());
            }
        } else {
            // An int can never reach Float.MAX_VALUE, so an empty tag stores toSet converted to
            // float.
            if (toSet >= getMaxValue()) {
                setValue((float) getMaxValue());
            } else {
                setValue((float) toSet);
            }
        }
    }

    @Override
    public void addIntValue(int toAdd) {
        if (!isEmpty()) {
            // Example: -0.5f with toAdd -3 stores -3.5f; only a sum at or below -Float.MAX_VALUE
            // is set to that bound, cast back to float.
            if (toAdd + getValue() <= getMinValue()) {
                setValue((float) getMinValue());
            } else {
                setValue(toAdd + getValue());
            }
        } else {
            if (toAdd <= getMinValue()) {
                setValue((float) getMinValue());
            } else {
                setValue((float) toAdd);
            }
        }
    }


    public static FloatTag parse(Object nmsTag) throws IllegalAccessException {
        if (nmsTag == null) {
            // Null input gives null; any class other than the NMS float tag or a subclass throws
            // IllegalArgumentException before the field is read.
            return null;
        } else if (!NmsClasses.TAG_FLOAT.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_FLOAT.get() + " class. Found: " + nmsTag.getClass());
        }
        return new FloatTag((Float) NmsFields.FLOAT_FIELD.get(nmsTag));
    }
}
