/*
 * Resolves named fields of NMS and CraftBukkit classes once for each enum constant, then reads or
 * writes them through reflection. Each constant wraps FieldRef lookups made when the class is
 * initialised, and refs whose field or owner is missing are dropped. getField picks the first ref
 * whose owner is the object's class or a supertype of it, and getValue and setValue open access to
 * that field and use it. The one constant reads the handle field of CraftItemStack, which
 * ItemNbtUtil uses to reach the wrapped NMS item.
 */
package be.telmemex.spawners.core.nbt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum NmsField {

    HANDLE(NmsClass.CRAFT_ITEM_STACK, "handle");

    /**
     * Holds only refs that resolved both their owner and their field; the constructor below
     * filters out the rest.
     */
    private FieldRef[] fields;

    public static NmsField[] getValues() {
        return values().clone();
    }

    public static NmsField fromName(String name) {
        return Enum.valueOf(NmsField.class, name);
    }

    private NmsField(FieldRef... fields) {
        List<FieldRef> tmp = new ArrayList<>();
        for (FieldRef f : fields) {
            // Do not add invalid fields
            if (f.field != null && f.owner != null) {
                tmp.add(f);
            }
        }
        this.fields = tmp.toArray(new FieldRef[tmp.size()]);
    }

    /**
     * The Class and NmsClass variants, with or without a type, each build a single FieldRef and
     * delegate to the filtering constructor.
     */
    private NmsField(Class owner, String... names) {
        this(new FieldRef(owner, names));
    }

    private NmsField(NmsClass nmsClass, String... names) {
        this(new FieldRef(nmsClass, names));
    }

    private NmsField(Class owner, Class type, String... names) {
        this(new FieldRef(owner, type, names));
    }

    private NmsField(NmsClass nmsClass, Class type, String... names) {
        this(nmsClass.getNmsClass(), type, names);
    }

    /**
     * Returns the first ref whose owner is clazz or a supertype of it, or null. With one ref per
     * constant, the result is either that ref's field or nothing.
     */
    public Field getField(Class clazz) {
        for (FieldRef f : fields) {
            // Class must be assignable to the found super class
            // or equal to the class owning the field
            if (!f.owner.isAssignableFrom(clazz) && !clazz.equals(f.owner)) {
                continue;
            }
            return f.field;
        }
        return null;
    }

    /**
     * Looks the field up by the runtime class of obj, so obj must be non-null. Returns null both
     * when no field applies and when the field holds null. Example: HANDLE on a CraftItemStack
     * returns its wrapped NMS item, and on a class unrelated to CraftItemStack it returns null.
     */
    public Object getValue(Object obj) throws IllegalAccessException {
        Field field = this.getField(obj.getClass());
        if (field == null) {
            return null;
        }
        // The Field object is cached in its FieldRef, so access is opened once and later calls
        // skip this step.
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(obj);
    }

    /**
     * Unlike getValue, this prints access errors instead of throwing them, and it does nothing
     * when no field applies.
     */
    public void setValue(Object obj, Object value) {
        try {
            Field field = this.getField(obj.getClass());
            if (field == null) {
                return;
            }
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(obj, value);
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "NMSFields{fields=" + Arrays.toString(this.fields) + '}';
    }

    /**
     * One field lookup against one owner class; field is null when the lookup failed.
     */
    private static class FieldRef {

        private Class owner;
        private Field field;

        /**
         * Name-only lookup: the first of names that clazz declares wins, and a miss is printed and
         * leaves field null.
         */
        public FieldRef(Class clazz, String... names) {
            owner = clazz;
            try {
                field = this.findField(clazz, names);
            }
            catch (NoSuchFieldException e) {
                field = null;
                e.printStackTrace();
            }
        }

        public FieldRef(NmsClass nmsClass, String... names) {
            this(nmsClass.getNmsClass(), names);
        }

        /**
         * Type-checked lookup: a name whose declared type differs is skipped without recording an
         * exception.
         */
        public FieldRef(Class clazz, Class type, String... names) {
            owner = clazz;
            try {
                field = this.findFieldByType(clazz, type, names);
            }
            catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        public FieldRef(NmsClass nmsClass, Class type, String... names) {
            this(nmsClass.getNmsClass(), type, names);
        }

        /**
         * getDeclaredField sees only the fields declared on clazz itself, whatever their access,
         * and not inherited ones; the last miss is rethrown.
         */
        protected Field findField(Class clazz, String... names) throws NoSuchFieldException {
            NoSuchFieldException lastException = null;
            for (String name : names) {
                try {
                    return clazz.getDeclaredField(name);
                }
                catch (NoSuchFieldException ex) {
                    lastException = ex;
                }
            }
            throw lastException;
        }

        protected Field findFieldByType(Class clazz, Class type, String... names) throws NoSuchFieldException {
            NoSuchFieldException lastException = null;
            for (String name : names) {
                try {
                    Field f = clazz.getDeclaredField(name);
                    if (f.getType().equals(type)) {
                        return f;
                    }
                }
                catch (NoSuchFieldException ex) {
                    lastException = ex;
                }
            }
            throw lastException;
        }

        @Override
        public String toString() {
            return "MyField{clazz=" + this.owner + ", field=" + this.field + '}';
        }
    }
}
