/*
 * Represents the NBT end marker as one shared instance with a null value. parse ignores its
 * argument and returns that instance, and neither conversion method builds an NMS tag.
 */
package be.telmemex.spawners.core.nbt.tag2;

import be.telmemex.spawners.core.nbt2.NbtType;
import be.telmemex.spawners.core.nbt.tag.NbtValue;
import be.telmemex.spawners.core.util.OptionalValue;

import java.lang.reflect.InvocationTargetException;

public class EndTag extends NbtValue {

    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
        super(null);
    }

    @Override
    public NbtType getType() {
        return NbtType.NBT_END;
    }

    public OptionalValue<Object> getEmptyTag(){
        return OptionalValue.empty();
    }

    @Override
    public Object toNmsTagCopy() {
        return null;
    }

    public static EndTag parse(Object nmsTag) {
        return INSTANCE;
    }


    @Override
    public Object toNmsTag() throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Returns an empty OptionalValue rather than null, unlike the value tags, whose empty
        // conversion gives null.
        return getEmptyTag();
    }
}
