/*
 * Holds values produced by parsed arguments, keyed by name, for a command to read when it
 * executes. Values go in through put. The getters cast to whatever type the caller requests, so
 * the caller must ask for the type that was stored.
 */
package be.telmemex.spawners.core.command.dispatch;

import be.telmemex.spawners.core.util.OptionalValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ArgumentContext {

    /**
     * Backed by a HashMap, so a second put with the same key replaces the first value.
     */
    private final Map<String, Object> values;

    public ArgumentContext() {
        this.values = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getAll(String key) {
        List<T> values = new ArrayList<>();
        for(Map.Entry<String, Object> entry : this.values.entrySet()) {
            try {
                if(entry.getKey().equals(key)) values.add((T) entry.getValue());
            } catch(ClassCastException e) {}
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    public <T> OptionalValue<T> getOptional(String key) {
        for(Map.Entry<String, Object> entry : this.values.entrySet()) {
            try {
                if(entry.getKey().equals(key)) return new OptionalValue<>((T) entry.getValue());
            } catch(ClassCastException e) {}
        }
        return OptionalValue.empty();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        for(Map.Entry<String, Object> entry : this.values.entrySet()) {
            try {
                if(entry.getKey().equals(key)) return (T) entry.getValue();
            } catch(ClassCastException e) {}
        }
        // Returns null both when the key is absent and when null was stored under it.
        return null;
    }

    public void put(String key, Object value) {
        this.values.put(key, value);
    }

    /**
     * Returns true even when the value stored under the key is null.
     */
    public boolean has(String key) {
        return values.containsKey(key);
    }

}
