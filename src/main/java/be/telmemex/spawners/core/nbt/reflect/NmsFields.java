/*
 * Finds the declared field that holds the payload of each NBT tag class resolved in NmsClasses,
 * and opens it for reflective access. All constants are set during class initialisation, so the
 * lookups run only once and the first use of any constant pays for all of them.
 */
package be.telmemex.spawners.core.nbt.reflect;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class NmsFields {
    public static final Field BYTE_FIELD = findField(NmsClasses.TAG_BYTE.get(), byte.class);
    public static final Field BYTE_ARRAY_FIELD = findField(NmsClasses.TAG_BYTE_ARRAY.get(), byte[].class);
    public static final Field MAP_FIELD = findField(NmsClasses.TAG_COMPOUND.get(), Map.class);
    public static final Field DOUBLE_FIELD = findField(NmsClasses.TAG_DOUBLE.get(), double.class);
    public static final Field FLOAT_FIELD = findField(NmsClasses.TAG_FLOAT.get(), float.class);
    public static final Field INT_FIELD = findField(NmsClasses.TAG_INT.get(), int.class);
    public static final Field INT_ARRAY_FIELD = findField(NmsClasses.TAG_INT_ARRAY.get(), int[].class);
    public static final Field LIST_FIELD = findField(NmsClasses.TAG_LIST.get(), List.class);
    public static final Field LONG_FIELD = findField(NmsClasses.TAG_LONG.get(), long.class);
    public static final Field SHORT_FIELD = findField(NmsClasses.TAG_SHORT.get(), short.class);
    public static final Field STRING_FIELD = findField(NmsClasses.TAG_STRING.get(), String.class);

    /**
     * Scans only the fields declared on clazz itself and returns the first whose type is type or a
     * subtype, so MAP_FIELD accepts any Map implementation. A primitive type matches only that
     * exact primitive, and the method returns null when no field fits.
     */
    private static Field findField(Class clazz, Class<?> type) {
        for (Field field : clazz.getDeclaredFields()) {
            if (type.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }
}
