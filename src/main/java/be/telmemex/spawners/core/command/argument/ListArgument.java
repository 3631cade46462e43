/*
 * Collects every token left in the reader into a list of strings, so this argument takes the rest
 * of the command.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class ListArgument extends AbstractArgument {

    public ListArgument(String name) {
        super(name);
    }

    public ListArgument(String name, String summary) {
        this(name);
        this.setSummary(summary);
    }

    public List<String> parseAll(CommandSender s, ArgumentReader reader) {
        List<String> list = new ArrayList<>();
        while (reader.hasNext()) list.add(reader.next().get());
        return list;
    }

    @Override
    public OptionalValue<List<String>> tryParse(CommandSender s, ArgumentReader reader) throws CommandException {
        List<String> list = new ArrayList<>();
        while (reader.hasNext()) list.add(reader.next().get());
        return new OptionalValue<>(list);
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender s, String typed) {
        // No suggestions are given, whatever is typed.
        return OptionalValue.empty();
    }

    @Override
    public Object parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        return this.parseAll(sender, reader);
    }
}
