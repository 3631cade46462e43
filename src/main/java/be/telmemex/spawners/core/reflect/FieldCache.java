/*
 * Finds reflective Field objects by trying candidate field names, makes them accessible, and
 * caches each under a caller-chosen name paired with its owner class. getOrLoad fills the cache,
 * get and has look up by exact owner class, and getValue and setValue read or write the field on
 * an object whose class is the owner or a subclass. Entries sit in a list that is scanned
 * linearly; the first match wins and nothing is ever removed.
 */
package be.telmemex.spawners.core.reflect;

import be.telmemex.spawners.core.util.OptionalValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldCache {
    private List<CachedField> fields = new ArrayList<>();

    public OptionalValue<Field> getOrLoad(String name, Class clazz, String... fieldNames) {
        // On a hit fieldNames is ignored, so the first successful load for a name and class fixes
        // which field is used.
        if (has(name, clazz)) {
            return get(name, clazz);
        }
        try {
            OptionalValue<Field> optField = findField(clazz, fieldNames);

            // A miss is not cached, so the next call with the same name and class runs the lookup
            // again.
            if (!optField.isPresent()) {
                return OptionalValue.empty();
            }

            if (!optField.get().isAccessible()) {
                optField.get().setAccessible(true);
            }

            CachedField field = new CachedField(name, clazz, optField.get());
            fields.add(field);
            return optField;
        } catch (NoSuchFieldException exception) {
            return OptionalValue.empty();
        }
    }

    public OptionalValue<Field> getOrLoad(String name, OptionalValue<Class> optClass, String... fieldNames) {
        if (optClass.isPresent()) {
            return getOrLoad(name, optClass.get(), fieldNames);
        }
        return OptionalValue.empty();
    }

    public OptionalValue<Field> get(String name, Class owner) {
        for (CachedField cached : fields) {
            if (cached.getName().equals(name) && cached.getOwner().equals(owner)) {
                return new OptionalValue<>(cached.getField());
            }
        }
        return OptionalValue.empty();
    }

    public <T> OptionalValue<T> getValue(String name, Object owner) throws IllegalAccessException {
        for (CachedField cached : fields) {
            // isInstance lets an instance of a subclass use a field cached for its superclass; the
            // first matching entry is the one read.
            if (cached.getName().equals(name) && cached.getOwner().isInstance(owner)) {
                try {
                    return new OptionalValue<>((T) cached.getField().get(owner));
                } catch (ClassCastException ignored) {
                }
            }
        }
        return OptionalValue.empty();
    }

    public void setValue(String name, Object owner, Object value) throws IllegalAccessException {
        // Does nothing when no entry matches; break stops after the first write.
        for (CachedField cached : fields) {
            if (cached.getName().equals(name) && cached.getOwner().isInstance(owner)) {
                cached.getField().set(owner, value);
                break;
            }
        }
    }

    public boolean has(String name, Class owner) {
        for (CachedField cached : fields) {
            if (cached.getName().equals(name) && cached.getOwner().equals(owner)) {
                return true;
            }
        }
        return false;
    }

    protected OptionalValue<Field> findField(Class clazz, String... fieldNames) throws NoSuchFieldException {
        for (String fieldName : fieldNames) {
            try {
                // getDeclaredField finds only fields declared by clazz itself, including
                // non-public ones but not inherited ones; names are tried in order and the first
                // that exists wins.
                return new OptionalValue<>(clazz.getDeclaredField(fieldName));
            } catch (final NoSuchFieldException ignored) {
            }
        }

        return OptionalValue.empty();
    }

    /**
     * Returns the first candidate that exists and has exactly valueType. Otherwise it throws the
     * last NoSuchFieldException seen, or a new one listing every name when all exist with the
     * wrong type; for candidates x and y where x is missing and y has another type, the exception
     * from x is thrown.
     */
    protected Field findFieldByType(Class clazz, Class valueType, String... fieldsPossibilities) throws NoSuchFieldException {
        NoSuchFieldException exception = new NoSuchFieldException(String.join(", ", fieldsPossibilities));

        for (String s : fieldsPossibilities) {
            try {
                Field field = clazz.getDeclaredField(s);

                if (field.getType().equals(valueType)) {
                    return field;
                }
            } catch (NoSuchFieldException e) {
                exception = e;
            }
        }

        throw exception;
    }

    /**
     * One immutable cache entry: the lookup name, the class it was loaded for, and the accessible
     * Field.
     */
    public class CachedField {
        private final String name;
        private final Class owner;
        private final Field field;

        public CachedField(String name, Class owner, Field field) {
            this.name = name;
            this.owner = owner;
            this.field = field;
        }

        public String getName() {
            return name;
        }

        public Class getOwner() {
            return owner;
        }

        public Field getField() {
            return field;
        }
    }
}
