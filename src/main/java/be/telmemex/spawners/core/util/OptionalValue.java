package be.telmemex.spawners.core.util;

/**
 * A value that may be absent. A null value counts as absent, and get() then returns null.
 */
public class OptionalValue<T> {

    private final T value;

    public OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> empty() {
        return new OptionalValue<>(null);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
