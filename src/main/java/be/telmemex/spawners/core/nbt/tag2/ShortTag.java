/*
 * Holds a short for the NBT short type and maps it to and from the server's native short tag
 * through reflection, following the same pattern as LongTag. toNmsTag returns null for an empty
 * tag, and toNmsTagCopy builds a default native short tag. setIntValue and addIntValue add an int
 * to the stored short, clamping the int sum at the upper or lower short bound.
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
 * A short tag. The bounds come from getMaxValue and getMinValue, as in LongTag.
 */
public class ShortTag extends NbtValue<Short> implements NbtNumber<Short> {
    public ShortTag(short value) {
        super(value);
    }

    public ShortTag(int value) {
        // The int is masked to its low 16 bits and read as a signed short, so 65535 becomes -1 and
        // 70000 becomes 4464.
        this((short) (value & 0xFFFF));
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_SHORT;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }

        return NmsClasses.TAG_SHORT.get().getConstructor(short.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        Constructor constructor = NmsClasses.TAG_SHORT.get().getDeclaredConstructor();
        if (!constructor.isAccessible()) {
            constructor.setAccessible(true);
        }

        return constructor.newInstance();
    }

    // upper bound of the value
    @Override
    public double getMaxValue() {
        return Short.MAX_VALUE;
    }

    // lower bound of the value
    @Override
    public double getMinValue() {
        return Short.MIN_VALUE;
    }

    @Override
    public void setIntValue(int value) {
        if (!isEmpty()) {
            // The sum is an int, so it can pass the short range before the check: a stored 32000
            // plus 1000 gives 33000, which is at or above 32767, so 32767 is stored.
            if (value + getValue() >= getMaxValue()) {
                setValue((short) getMaxValue());
            } else {
                // The cast is required because adding an int and a short yields an int.
                setValue((short) (value + getValue()));
            }
        } else {
            if (value >= getMaxValue()) {
                setValue((short) getMaxValue());
            } else {
                setValue((short) value);
            }
        }
    }

    @Override
    public void addIntValue(int value) {
        if (!isEmpty()) {
            // Clamped only at the lower bound: a stored -32000 plus -1000 gives -33000, at or
            // below -32768, so -32768 is stored.
            if (value + getValue() <= getMinValue()) {
                setValue((short) getMinValue());
            } else {
                setValue((short) (value + getValue()));
            }
        } else {
            if (value <= getMinValue()) {
                setValue((short) getMinValue());
            } else {
                setValue((short) value);
            }
        }
    }

    public static ShortTag fromNative(Object nativeTag) throws IllegalAccessException {
        if (nativeTag == null) {
            return null;
        }

        // safety first!
        if (!NmsClasses.TAG_SHORT.get().isAssignableFrom(nativeTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_SHORT.get() + " class. Found: " + nativeTag.getClass());
        }

        Short nativeShort = (Short) NmsFields.SHORT_FIELD.get(nativeTag);

        // Passing shortValue selects the short constructor directly, skipping the masking int
        // constructor.
        return new ShortTag(nativeShort.shortValue());
    }
}
