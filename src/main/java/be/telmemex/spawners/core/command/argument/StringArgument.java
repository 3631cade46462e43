/*
 * Accepts any single token as a string value, with no validation and no tab completions. The
 * constructors fill the hover details with an expected-format line and example words, and one of
 * them also adds a coloured info summary.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONColor;

import java.util.List;

import org.bukkit.command.CommandSender;

public class StringArgument extends AbstractArgument {

    public StringArgument(String name) {
        super(name);
        // The detail text uses JSON colour sequences rather than the Bukkit ChatColor codes that
        // LiteralArgument uses.
        this.setDetails(JSONColor.GOLD.getSequence() + "Expects: " + JSONColor.YELLOW.getSequence() + "1 word",
                JSONColor.GOLD.getSequence() + "Example: " + JSONColor.YELLOW.getSequence() + "Hi" + JSONColor.GOLD.getSequence() + " | " + JSONColor.YELLOW.getSequence() + "Welcome"
        );
    }

    public StringArgument(String name, String summary) {
        this(name);
        // The trailing newline makes any text appended after the summary start on a new line.
        this.setSummary(JSONColor.BLUE.getSequence() + "Info: " + JSONColor.DARK_AQUA.getSequence() + summary + "\n");
    }

    @Override
    public String parse(CommandSender sender, ArgumentReader arguments) throws CommandException {
        OptionalValue<String> token = arguments.next();
        // An absent token means the input ran out, so the shared MISSING exception is thrown.
        if(token.isPresent()) return token.get();
        else throw CommandException.MISSING;
    }

    @Override
    public OptionalValue<String> tryParse(CommandSender sender, ArgumentReader reader) throws CommandException {
        // Consumes the next token whatever its content, and leaves the reader unmoved only at the
        // end of input.
        return reader.peek().isPresent() ? reader.next() : OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender sender, String argument) {
        // Free text has nothing to suggest.
        return OptionalValue.empty();
    }
}
