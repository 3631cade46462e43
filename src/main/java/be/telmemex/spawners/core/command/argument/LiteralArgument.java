/*
 * Matches one command token, case-insensitively, against a fixed name and its aliases, and reports
 * the stored spelling rather than what the user typed. parse consumes a token and throws when
 * nothing matches. tryParse consumes only on a match, so callers can probe alternatives. complete
 * offers aliases by prefix, and usageComponent renders the name with hover text built from the
 * summary and details held by the base argument.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class LiteralArgument extends AbstractArgument<String> {

    /**
     * Element 0 is always the name, added by the first constructor; parse's error message relies
     * on this by printing the name and then sublist(1, size).
     */
    protected List<String> aliases = new ArrayList<>();

    public LiteralArgument(String name) {
        super(name);
        this.aliases.add(name);
    }

    /**
     * For example, ("give", "g", "add") yields aliases [give, g, add] and details "Aliases: g,
     * add", where the name itself is left out of the list.
     */
    public LiteralArgument(String name, String... aliases) {
        this(name);
        Collections.addAll(this.aliases, aliases);

        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < aliases.length; i++) {
            stringBuilder.append(aliases[i]);
            if(i < aliases.length - 1) stringBuilder.append(", ");
        }
        this.setDetails(ChatColor.GOLD + "Aliases: " + ChatColor.YELLOW + stringBuilder.toString());
    }


    public List<String> getAliases() {
        return this.aliases;
    }

    @Override
    public String parse(CommandSender sender, ArgumentReader arguments) throws CommandException {
        if(arguments.hasNext()) {
            String input = arguments.next().get();
            for(String literal : aliases) {
                // Returns the stored alias, so the input "GIVE" yields "give".
                if(input.equalsIgnoreCase(literal)) return literal;
            }
            StringBuilder builder = new StringBuilder("Does not match any of the following: ").append(this.getName());
            for(String literal : this.getAliases().subList(1, this.getAliases().size())) builder.append(", ").append(literal);
            throw new CommandException(builder.toString());
        }
        // Reached only when the reader has no tokens left.
        throw CommandException.MISSING;
    }

    @Override
    public OptionalValue<String> tryParse(CommandSender sender, ArgumentReader reader) throws CommandException {
        if(reader.hasNext()) {
            String input = reader.peek().get();
            for(String literal : aliases) {
                // Returns the token as typed, unlike parse, which returns the stored alias.
                if(input.equalsIgnoreCase(literal)) return reader.next();
            }
        }
        return OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender sender, String input) {
        List<String> suggestions = new ArrayList<>();
        for(String alias : aliases) {
            // Both sides are lowercased, so the input "G" suggests "give" and "g".
            if(alias.toLowerCase().startsWith(input.toLowerCase())) suggestions.add(alias);
        }
        return new OptionalValue<>(suggestions);
    }

    @Override
    public OptionalValue<JSONChatBuilder> usageComponent(CommandSender sender) {
        JSONMessage message = new JSONMessage(this.getName());
        // When both are present, the summary comes before the details in the hover text.
        if(details.isPresent() || summary.isPresent()) {
            if(details.isPresent()) {
                if(summary.isPresent()) message.showText(summary.get() + details.get());
                else message.showText(details.get());
            }
            else message.showText(summary.get());
        }
        return new OptionalValue<>(new JSONChatBuilder(message));
    }
}
