/*
 * Holds a long for the NBT long type and maps it to and from the server's native long tag through
 * reflection. toNmsTag builds a native tag from the value, or returns null when the tag is empty,
 * while toNmsTagCopy builds one from the declared no-argument constructor. setIntValue and
 * addIntValue both add the int to the stored value, each clamping the sum at one bound.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.tag.NbtNumber;
import be.telmemex.spawners.core.nbt.tag.NbtValue;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A long tag. getMaxValue and getMinValue return the type's bounds, not the stored value.
 */
public class LongTag extends NbtValue<Long> implements NbtNumber<Long> {
    public LongTag(long value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_LONG;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }

        // getConstructor(long.class) matches the public constructor taking a primitive long;
        // reflection unboxes the Long returned by getValue.
        return NmsClasses.TAG_LONG.get().getConstructor(long.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // getDeclaredConstructor also finds a non-public constructor, which is why setAccessible
        // may be needed.
        Constructor constructor = NmsClasses.TAG_LONG.get().getDeclaredConstructor();
        if (!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }

        return constructor.newInstance();
    }

    // upper bound of the value
    @Override
    public double getMaxValue() {
        return Long.MAX_VALUE;
    }

    // lower bound of the value
    @Override
    public double getMinValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public void setIntValue(int value) {
        if (!isEmpty()) {
            // Adds rather than replaces: a stored 10 with value 5 becomes 15. Only the upper bound
            // is checked here, so a sum at or above Long.MAX_VALUE is set to Long.MAX_VALUE.
            if (value + getValue() >= getMaxValue()) {
                setValue((long) getMaxValue());
            } else {
                setValue(value + getValue());
            }
        } else {
            // When isEmpty is true the int itself is stored; an int can never reach
            // Long.MAX_VALUE, so the else branch is always taken here.
            if (value >= getMaxValue()) {
                setValue((long) getMaxValue());
            } else {
                setValue((long) value);
            }
        }
    }

    @Override
    public void addIntValue(int value) {
        if (!isEmpty()) {
            // Same sum as setIntValue but clamped only at the lower bound: a stored -10 with value
            // -5 becomes -15.
            if (value + getValue() <= getMinValue()) {
                setValue((long) getMinValue());
            } else {
                setValue(value + getValue());
            }
        } else {
            if (value <= getMinValue()) {
                setValue((long) getMinValue());
            } else {
                setValue((long) value);
            }
        }
    }

    public static LongTag fromNative(Object nativeTag) throws IllegalAccessException {
        if (nativeTag == null) {
            return null;
        }

        // safety first!
        if (!NmsClasses.TAG_LONG.get().isAssignableFrom(nativeTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_LONG.get() + " class. Found: " + nativeTag.getClass());
        }

        // The wrapped long is read through NmsFields.LONG_FIELD and copied into a new LongTag.
        Long nativeLong = (Long) NmsFields.LONG_FIELD.get(nativeTag);

        return new LongTag(nativeLong);
    }
}
