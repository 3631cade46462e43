package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONChatBuilder;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface Argument<T> {

    String getName();

    /**
     * Takes the sender, so whether an argument may be omitted can differ from sender to sender.
     */
    boolean isOptional(CommandSender sender);

    /**
     * Parses this argument with data from the given reader.
     *
     * @param sender The sender executing the command.
     * @param reader The {@link ArgumentReader} containing the command input.
     * @return The parsed result of this argument.
     * @throws CommandException Will be thrown if there is a problem parsing this argument.
     */
    T parse(CommandSender sender, ArgumentReader reader) throws CommandException;

    /**
     * Returns empty instead of failing when the next token does not match. The implementations
     * here consume the token only when it matches.
     */
    OptionalValue<T> tryParse(CommandSender sender, ArgumentReader reader) throws CommandException;

    /**
     * Checks whether the given input can be completed to match this argument.
     *
     * @param sender The sender executing the command.
     * @param input  The argument input.
     * @return A {@link OptionalValue} containing a list of possible completions for the input value.
     */
    OptionalValue<List<String>> complete(CommandSender sender, String input);

    /**
     * Creates a usage component for this argument.
     *
     * @param sender The sender to create the {@link JSONChatBuilder} for.
     * @return A {@link OptionalValue} holding the styled {@link JSONChatBuilder} for this argument.
     */
    OptionalValue<JSONChatBuilder> usageComponent(CommandSender sender);

}
