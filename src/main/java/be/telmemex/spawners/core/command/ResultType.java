/*
 * Kinds of outcome a command can report; copyOfValues hands back a fresh array on each call.
 */
package be.telmemex.spawners.core.command;

public enum ResultType {
    NO_PERMISSION,
    RAW_MESSAGE,
    JSON_MESSAGE,
    PLAYER_ONLY,
    WRONG_USAGE,
    COMPLETED,
    NONE;

    public static ResultType[] copyOfValues() {
        return values().clone();
    }

    public static ResultType byName(String name) {
        return Enum.valueOf(ResultType.class, name);
    }
}
