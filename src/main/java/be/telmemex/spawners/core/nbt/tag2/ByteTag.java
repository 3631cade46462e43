/*
 * Wraps one signed byte as an NBT number, converting to and from the NMS byte tag by reflection.
 * Both int-driven methods add to the current value and clamp at one end of the byte range:
 * setIntValue caps at 127 and addIntValue floors at -128.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.reflect.NmsFields;
import be.telmemex.spawners.core.nbt.tag.NbtNumber;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ByteTag extends NbtValue<Byte> implements NbtNumber<Byte> {

    public ByteTag(byte value) {
        super(value);
    }

    public ByteTag(int value) {
        // Keeps only the low eight bits, so 200 becomes (byte) 0xC8, which is -56, and 256 becomes
        // 0.
        this((byte) (value & 0xFF));
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_BYTE;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }
        // getValue() is a boxed Byte; reflection unboxes it to match the byte.class constructor.
        return NmsClasses.TAG_BYTE.get().getConstructor(byte.class).newInstance(getValue());
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Declared no-argument constructor, made accessible if needed; no value from this tag is
        // passed.
        Constructor cons = NmsClasses.TAG_BYTE.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }

    @Override
    public double getMaxValue() {
        return Byte.MAX_VALUE;
    }

    @Override
    public double getMinValue() {
        return Byte.MIN_VALUE;
    }

    @Override
    public void setIntValue(int toSet) {
        if (!isEmpty()) {
            // The sum is computed in int, so it cannot wrap before the check: 100 + 50 = 150
            // reaches 127, and 127 is stored.
            if (toSet + getValue() >= getMaxValue()) {
                setValue((byte) getMaxValue());
            } else {
                setValue((byte) (toSet + getValue()));
            }
        } else {
            // With no current value, toSet alone is stored, capped at 127.
            if (toSet >= getMaxValue()) {
                setValue((byte) getMaxValue());
            } else {
                setValue((byte) toSet);
            }
        }
    }

    @Override
    public void addIntValue(int toAdd) {
        if (!isEmpty()) {
            // Floors the sum at the byte minimum: -100 + -50 = -150 is at or below -128, so -128
            // is stored.
            if (toAdd + getValue() <= getMinValue()) {
                setValue((byte) getMinValue());
            } else {
                setValue((byte) (toAdd + getValue()));
            }
        } else {
            if (toAdd <= getMinValue()) {
                setValue((byte) getMinValue());
            } else {
                setValue((byte) toAdd);
            }
        }
    }

    public static ByteTag parse(Object nmsTag) throws IllegalAccessException {
        if (nmsTag == null) {
            return null;
        } else if (!NmsClasses.TAG_BYTE.get().isAssignableFrom(nmsTag.getClass())) {
            throw new IllegalArgumentException("Can only parse a " + NmsClasses.TAG_BYTE.get() + " class. Found: " + nmsTag.getClass());
        }
        return new ByteTag((Byte) NmsFields.BYTE_FIELD.get(nmsTag));
    }

}
