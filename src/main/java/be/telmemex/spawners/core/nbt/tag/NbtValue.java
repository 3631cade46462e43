package be.telmemex.spawners.core.nbt.tag;

/**
 * Holds the tag's value. A null value means empty: clear() sets it and isEmpty() reports it.
 */
public abstract class NbtValue<T> implements NbtTag<T>, NbtWrapped {
    private T value;

    public NbtValue(T value) {
        this.value = value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public void clear() {
        value = null;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean isEmpty() {
        return value == null;
    }

    @Override
    public NbtTag getNbt() {
        return this;
    }

    /**
     * An empty tag prints as an empty string rather than "null".
     */
    @Override
    public String toString() {
        if(getValue() != null) {
            return String.valueOf(getValue());
        }
        return "";
    }
}
