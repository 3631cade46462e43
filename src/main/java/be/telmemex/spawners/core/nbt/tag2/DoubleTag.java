/*
 * Wraps a double as an NBT number, converting to and from the NMS double tag by reflection.
 * setIntValue adds its argument to the current value and caps at Double.MAX_VALUE; addIntValue
 * adds and floors at -Double.MAX_VALUE.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.tag.NbtNumber;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DoubleTag extends NbtValue<Double> implements NbtNumber<Double> {

    public DoubleTag(double value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_DOUBLE;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }
        // getValue() is a boxed Double; reflection unboxes it for the double.class constructor.
        return NmsClasses.TAG_DOUBLE.get().getConstructor(double.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Declared no-argument constructor, made accessible if needed; no value from this tag is
        // passed.
        Constructor cons = NmsClasses.TAG_DOUBLE.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }


    @Override
    public double getMaxValue() {
        return Double.MAX_VALUE;
    }

    /**
     * Lower bound used by addIntValue, -Double.MAX_VALUE.
     */
    @Override
    public double getMinValue() {
        return -Double.MAX_VALUE;
    }


    @Override
    public void setIntValue(int toSet) {
        if (!isEmpty()) {
            // The sum is done in double, so 2.5 with toSet 3 stores 5.5; only a result at or above
            // Double.MAX_VALUE is replaced by that bound.
            if (toSet + getValue() >= getMaxValue()) {
                setValue(getMaxValue());
            } else {
                setValue(toSet + getValue());
            }
        } else {
            // An int can never reach Double.MAX_VALUE, so for an empty tag toSet is stored as a
            // double.
            if (toSet >= getMaxValue()) {
                setValue(getMaxValue());
            } else {
                setValue((double) toSet);
            }
        }
    }

    @Override
    public void addIntValue(int toAdd) {
        if (!isEmpty()) {
            // Example: -1.5 with toAdd -4 stores -5.5; only a sum at or below -Double.MAX_VALUE is
            // replaced by that bound.
            if (toAdd + getValue() <= getMinValue()) {
                setValue(getMinValue());
            } else {
                setValue(toAdd + getValue());
            }
        } else {
            if (toAdd <= getMinValue()) {
                setValue(getMinValue());
            } else {
                setValue((double) toAdd);
            }
        }
    }


    public static DoubleTag parse(Object nmsTag) throws IllegalAccessException {
        if (nmsTag == null) {
            return null;
        } else if (!NmsClasses.TAG_DOUBLE.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_DOUBLE.get() + " class. Found: " + nmsTag.getClass());
        }
        // The boxed Double read from the reflected field becomes the new tag's value; null input
        // gives null and a non-double tag throws above.
        return new DoubleTag((Double) NmsFields.DOUBLE_FIELD.get(nmsTag));
    }

}
