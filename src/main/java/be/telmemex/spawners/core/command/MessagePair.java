package be.telmemex.spawners.core.command;

import be.telmemex.spawners.core.util.OptionalValue;

public class MessagePair {

    private OptionalValue<String> primary;
    private OptionalValue<String> secondary;

    /**
     * Both messages start empty.
     */
    public MessagePair() {
        primary = OptionalValue.empty();
        secondary = OptionalValue.empty();
    }

    /**
     * With one message, primary and secondary both hold the same text.
     */
    public MessagePair(String primary) {
        this.primary = new OptionalValue<>(primary);
        this.secondary = new OptionalValue<>(primary);
    }

    /**
     * The second message fills the secondary slot.
     */
    public MessagePair(String primary, String secondary) {
        this.primary = new OptionalValue<>(primary);
        this.secondary = new OptionalValue<>(secondary);
    }

    public OptionalValue<String> getPrimary() {
        return this.primary;
    }

    public OptionalValue<String> getSecondary() {
        return this.secondary;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public MessagePair setPrimary(String primary) {
        this.primary = new OptionalValue<>(primary);
        return this;
    }

    public MessagePair setSecondary(String secondary) {
        this.secondary = new OptionalValue<>(secondary);
        return this;
    }
}
