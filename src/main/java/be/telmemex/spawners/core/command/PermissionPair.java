/*
 * Holds two optional permission strings, a primary and a secondary, each in an OptionalValue
 * wrapper that is replaced rather than changed whenever a constructor or setter assigns that slot.
 */
package be.telmemex.spawners.core.command;

import be.telmemex.spawners.core.util.OptionalValue;

public class PermissionPair {

    private OptionalValue<String> primary;
    private OptionalValue<String> secondary;

    /**
     * Both permissions start empty.
     */
    public PermissionPair() {
        primary = OptionalValue.empty();
        secondary = OptionalValue.empty();
    }

    /**
     * With one permission, primary and secondary both hold the same text.
     */
    public PermissionPair(String primary) {
        this.primary = new OptionalValue<>(primary);
        this.secondary = new OptionalValue<>(primary);
    }

    /**
     * The second permission fills the secondary slot.
     */
    public PermissionPair(String primary, String secondary) {
        this.primary = new OptionalValue<>(primary);
        this.secondary = new OptionalValue<>(secondary);
    }

    /**
     * Returns the wrapper itself, which is empty when the no-argument constructor was used and no
     * setter has run since.
     */
    public OptionalValue<String> getPrimary() {
        return this.primary;
    }

    public OptionalValue<String> getSecondary() {
        return this.secondary;
    }

    /**
     * Returns this instance, so new PermissionPair().setPrimary(a).setSecondary(b) fills both
     * slots in one chained expression.
     */
    public PermissionPair setPrimary(String primary) {
        this.primary = new OptionalValue<>(primary);
        return this;
    }

    public PermissionPair setSecondary(String secondary) {
        this.secondary = new OptionalValue<>(secondary);
        return this;
    }
}
