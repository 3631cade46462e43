/*
 * Parses a token as one of the child nodes of a ParentCommand. The token is matched
 * case-insensitively against every alias of each child's literal, and the first child found is
 * returned. This argument is never optional, whatever its bracketed flag says. Completion offers a
 * child's literal name once when any of its aliases starts with the input.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.command.node.CommandNode;
import be.telmemex.spawners.core.command.node.ParentCommand;
import be.telmemex.spawners.core.util.OptionalValue;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class OptionArgument extends AbstractArgument<CommandNode> {
    protected ParentCommand choices;

    public OptionArgument(String name, ParentCommand choices) {
        super(name);
        this.choices = choices;
    }

    @Override
    public boolean isOptional(CommandSender sender) {
        return false;
    }

    public CommandNode parseChoice(CommandSender sender, ArgumentReader reader) throws CommandException {
        OptionalValue<String> next = reader.next();

        if (next.isPresent()) {
            for (CommandNode choice : choices.getChildren()) {
                for (String alias : choice.getLiteral().getAliases()) {
                    if (alias.equalsIgnoreCase(next.get())) {
                        return choice;
                    }
                }
            }
        }

        // Reached both when the reader is empty and when the token matches no alias, so an unknown
        // choice is reported as missing after the token has been consumed.
        throw CommandException.MISSING;
    }

    @Override
    public OptionalValue<CommandNode> tryParse(CommandSender sender, ArgumentReader reader) throws CommandException {
        OptionalValue<String> next = reader.peek();

        if (next.isPresent()) {
            for (CommandNode choice : choices.getChildren()) {
                for (String alias : choice.getLiteral().getAliases()) {
                    if (alias.equalsIgnoreCase(next.get())) {
                        // The token is consumed only once a matching alias is found; otherwise the
                        // reader is left unchanged.
                        reader.next();
                        return new OptionalValue<>(choice);
                    }
                }
            }
        }

        return OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender sender, String input) {
        List<String> names = new LinkedList<>();

        for (CommandNode choice : choices.getChildren()) {
            for (String alias : choice.getLiteral().getAliases()) {
                if (alias.toLowerCase().startsWith(input.toLowerCase())) {
                    // Adds the literal's name rather than the matching alias. The break keeps a
                    // child with several matching aliases from being listed twice.
                    names.add(choice.getLiteral().getName());
                    break;
                }
            }
        }

        return new OptionalValue<>(names);
    }

    @Override
    public CommandNode parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        return this.parseChoice(sender, reader);
    }
}
