/*
 * Wraps a boolean as an NBT value stored on the NMS side as a byte tag, handled through
 * reflection. True is written as byte 1 and false as byte 0, and parsing reads a byte tag back.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.reflect.NmsClasses;
import be.telmemex.spawners.core.nbt.tag.NbtValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BooleanTag extends NbtValue<Boolean> {

    public BooleanTag(boolean value) {
        super(value);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_BOOLEAN;
    }

    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        if (isEmpty()) {
            return null;
        }
        // Looks up the public one-byte constructor on each call; both branches below reuse it.
        Constructor cons = NmsClasses.TAG_BYTE.get().getConstructor(byte.class);
        if (getValue()) {
            return cons.newInstance((byte) 0x01);
        } else {
            return cons.newInstance((byte) 0x00);
        }
    }

    @Override
    public Object toNmsTagCopy() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Uses the declared no-argument constructor, made accessible when needed, so the new NMS
        // tag carries no value from this tag.
        Constructor cons = NmsClasses.TAG_BYTE.get().getDeclaredConstructor();
        if (!cons.isAccessible()) {
            cons.setAccessible(true);
        }
        return cons.newInstance();
    }

    public static BooleanTag parse(Object nmsTag) throws IllegalAccessException {
        ByteTag tag = ByteTag.parse(nmsTag);
        // Any byte at or below zero reads as false, so 0 and -1 give false and 1 or 127 give true;
        // an empty byte tag also gives false.
        if (tag.isEmpty() || tag.getValue() <= 0) {
            return new BooleanTag(false);
        } else {
            return new BooleanTag(true);
        }
    }

}
