/*
 * Parses one command token as a Java int. parseInteger, also reached through parse, consumes the
 * token and throws when it is missing or not a number. tryParse only looks at the next token and
 * consumes it once it parses. complete offers the typed number plus one.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONColor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class IntegerArgument extends AbstractArgument {

    public IntegerArgument(String name) {
        super(name);
        setDetails(JSONColor.GOLD.getSequence() + "Expects: " + JSONColor.YELLOW.getSequence() + "A number",
                JSONColor.GOLD.getSequence() + "Example: " + JSONColor.YELLOW.getSequence() + "1 " + JSONColor.GOLD.getSequence() + "|" + JSONColor.YELLOW.getSequence() + " 5");
    }

    public IntegerArgument(String name, String summary) {
        this(name);
        this.setSummary(summary);
    }

    public Integer parseInteger(CommandSender s, ArgumentReader reader) throws CommandException {
        // The token is taken from the reader before parsing, so a non-numeric token is already
        // consumed when the exception is thrown; the exception carries the raw token.
        OptionalValue<String> option = reader.next();
        if (option.isPresent()) {
            try {
                return Integer.parseInt(option.get());
            } catch (NumberFormatException e) {
                throw new CommandException("Argument is not a number", option.get());
            }
        }
        throw new CommandException("Argument missing");
    }

    @Override
    public OptionalValue<Integer> tryParse(CommandSender s, ArgumentReader reader) throws CommandException {
        OptionalValue<String> v = reader.peek();
        if (v.isPresent()) {
            try {
                // Parsing runs on the peeked value first, so a failed parse leaves the reader
                // where it was and the caller can try another argument type on the same token.
                int value = Integer.parseInt(v.get());
                reader.next();
                return new OptionalValue<>(value);
            } catch (NumberFormatException e) {
                return OptionalValue.empty();
            }
        }
        return OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender s, String typed) {
        List<String> list = new ArrayList<>();
        try {
            int i = Integer.parseInt(typed);
            // Typing 41 suggests 42, and 2147483647 wraps to -2147483648. An empty or non-numeric
            // string gives an empty list.
            list.add(""+(++i));
        } catch (NumberFormatException ignored) {
        }
        return new OptionalValue<>(list);
    }

    @Override
    public Object parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        return this.parseInteger(sender, reader);
    }
}
