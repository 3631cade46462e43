/*
 * Parses one token as an int that must lie within min and max, both inclusive. parseRangedInteger
 * consumes the token and throws when it is missing, not a number or out of range. tryParse peeks
 * and returns empty for a non-number but throws for an out-of-range number. complete steps through
 * the range.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.command.CommandSender;

public class RangedIntegerArgument extends AbstractArgument {

    /**
     * Inclusive bounds, set once in the constructor and read by parsing, by completion and by the
     * help example.
     */
    protected int min, max;

    public RangedIntegerArgument(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
        Random r = new Random();
        // Each construction picks two random example values. floorMod of a random int by max - min
        // + 1 gives 0 to max - min, and min is then added, so min 1 and max 10 yield 1 to 10. The
        // long cast keeps the range size from overflowing when the bounds span the whole int
        // range.
        setDetails(JSONColor.GOLD.getSequence() + "Expects: " + JSONColor.YELLOW.getSequence() + "A number between " + min + " and " + max,
                JSONColor.GOLD.getSequence() + "Example: " + JSONColor.YELLOW.getSequence() + (min + (int) Math.floorMod(r.nextInt(), (long) max - min + 1)) + " " +
                        JSONColor.GOLD.getSequence() + "|" + JSONColor.YELLOW.getSequence() + " " + (min + (int) Math.floorMod(r.nextInt(), (long) max - min + 1)));
    }

    public RangedIntegerArgument(String name, int min, int max, String summary) {
        this(name, min, max);
        this.setSummary(summary);
    }

    public Integer parseRangedInteger(CommandSender s, ArgumentReader reader) throws CommandException {
        OptionalValue<String> option = reader.next();
        if (option.isPresent()) {
            try {
                int i = Integer.parseInt(option.get());
                // These CommandExceptions are not caught by the NumberFormatException handler
                // below, so an out-of-range value reaches the caller with its message. The token
                // has already been consumed.
                if (i > this.max) throw new CommandException("Argument is bigger than " + this.max, option.get());
                if (i < this.min) throw new CommandException("Argument is smaller than " + this.min, option.get());
                return i;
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
                int i = Integer.parseInt(v.get());
                // Out of range throws before next, so the token stays unread but parsing stops;
                // only a non-number falls back to empty.
                if (i > this.max) throw new CommandException("Argument is bigger than " + this.max, v.get());
                if (i < this.min) throw new CommandException("Argument is smaller than " + this.min, v.get());
                reader.next();
                return new OptionalValue<>(i);
            } catch (NumberFormatException e) {
                return OptionalValue.empty();
            }
        }
        return OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender s, String typed) {
        List<String> list = new ArrayList<>();
        // Non-numeric text, including an empty string, gives an empty list.
        try {
            int i = Integer.parseInt(typed);
            // With min 1 and max 10: "10" gives "1", "12" gives "10", "-3" gives "1", and "4"
            // gives "5".
            if (i == this.max) {
                list.add("" + this.min);
            } else if (i > this.max) {
                list.add("" + this.max);
            } else if (i < this.min) {
                list.add("" + this.min);
            } else {
                list.add("" + (++i));
            }
        } catch (NumberFormatException ignored) {
        }
        return new OptionalValue<>(list);
    }

    @Override
    public Object parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        return this.parseRangedInteger(sender, reader);
    }
}
