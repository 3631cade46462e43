package be.telmemex.spawners.core.command;

import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;

/**
 * Outcome of a command. The factory methods decide which of text and json is set, and every one of
 * them sets amount to 0.
 */
public class CommandResult {
    public final ResultType type;
    public final double amount;
    public final String text;
    public final JSONChatBuilder json;

    private CommandResult(ResultType type, double amount, String text, JSONChatBuilder json) {
        this.type = type;
        this.amount = amount;
        this.text = text;
        this.json = json;
    }

    /**
     * Used when the sender does not have permission to execute the command.
     */
    public static CommandResult noPermission() {
        return new CommandResult(ResultType.NO_PERMISSION, 0, null, null);
    }

    /**
     * Used to display a message to the sender.
     *
     * @param rawMessage The message to send to the sender.
     */
    public static CommandResult rawMessage(String rawMessage) {
        return new CommandResult(ResultType.RAW_MESSAGE, 0, rawMessage, null);
    }

    /**
     * Sends the built JSON message; text stays null.
     */
    public static CommandResult jsonMessage(JSONChatBuilder json) {
        return new CommandResult(ResultType.JSON_MESSAGE, 0, null, json);
    }

    /**
     * Used when the command can only be executed by a player.
     */
    public static CommandResult playerOnly() {
        return new CommandResult(ResultType.PLAYER_ONLY, 0, null, null);
    }

    /**
     * Used to indicate the command is completed without any messages.
     */
    public static CommandResult completed() {
        return new CommandResult(ResultType.COMPLETED, 0, null, null);
    }

    /**
     * Used when the sender did not supply the correct command arguments.
     */
    public static CommandResult wrongUsage() {
        return new CommandResult(ResultType.WRONG_USAGE, 0, null, null);
    }

    /**
     * Used when the sender did not supply the correct command arguments.
     */
    public static CommandResult wrongUsageText(String text) {
        // Has the same type as wrongUsage() but with text set, so a consumer tells the wrong-usage
        // variants apart by checking text and json for null.
        return new CommandResult(ResultType.WRONG_USAGE, 0, text, null);
    }

    /**
     * Used when the sender did not supply the correct command arguments.
     */
    public static CommandResult wrongUsageBuilder(JSONMessage message) {
        // Wraps a single message in a builder, so this variant carries json rather than text.
        return new CommandResult(ResultType.WRONG_USAGE, 0, null, new JSONChatBuilder(message));
    }

    /**
     * Used when the sender did not supply the correct command arguments.
     */
    public static CommandResult wrongUsageJson(JSONChatBuilder json) {
        return new CommandResult(ResultType.WRONG_USAGE, 0, null, json);
    }

    /**
     * No specific result
     */
    public static CommandResult none() {
        return new CommandResult(ResultType.NONE, 0, null, null);
    }
}
