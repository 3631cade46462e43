/*
 * Carries a user-facing error from argument parsing or command handling, with an optional headline
 * message and optional detail lines. The base Exception message is never set, so callers read
 * getMessageOptional instead of getMessage.
 */
package be.telmemex.spawners.core.command.exception;

import be.telmemex.spawners.core.util.OptionalValue;

public class CommandException extends Exception {

    private OptionalValue<String> message;
    private OptionalValue<String[]> details;

    public CommandException(String message) {
        this.message = new OptionalValue<>(message);
        this.details = OptionalValue.empty();
    }

    /**
     * Creates an exception with detail lines only and no headline.
     */
    public CommandException(String[] details) {
        this.message = OptionalValue.empty();
        this.details = new OptionalValue<>(details);
    }

    public CommandException(String message, String... details) {
        this.message = new OptionalValue<>(message);
        this.details = new OptionalValue<>(details);
    }

    public OptionalValue<String> getMessageOptional() {
        return this.message;
    }

    public OptionalValue<String[]> getDetails() {
        return this.details;
    }

    /**
     * One shared instance is thrown whenever an argument runs out of input, so every such throw is
     * the same object.
     */
    public static final CommandException MISSING = new CommandException("Missing");

}
