/*
 * Immutable outcome of an access check: a flag saying whether access is allowed plus an optional
 * message. Instances come only from the static factories, since the constructor is private.
 */
package be.telmemex.spawners.core.command;

import be.telmemex.spawners.core.util.OptionalValue;

public class AccessResult {

    private final boolean allowed;

    private final OptionalValue<String> message;

    private AccessResult(boolean allowed, OptionalValue<String> message) {
        this.allowed = allowed;
        this.message = message;
    }

    public static AccessResult allow() {
        return new AccessResult(true, OptionalValue.empty());
    }

    public static AccessResult deny() {
        return new AccessResult(false, OptionalValue.empty());
    }

    /**
     * Only a denying result can carry a message; allow() always leaves it empty.
     */
    public static AccessResult denyWith(String message) {
        return new AccessResult(false, new OptionalValue<>(message));
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public OptionalValue<String> getMessage() {
        return this.message;
    }
}
