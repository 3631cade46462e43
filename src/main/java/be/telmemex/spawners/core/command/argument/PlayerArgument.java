/*
 * Resolves one token to an online player by the #me shortcut, by name, or by UUID with or without
 * dashes, all compared ignoring case. parsePlayer consumes the token and throws when it is missing
 * or matches nobody. tryParse peeks and consumes the token only on a match. complete suggests #me
 * or names that start with the typed prefix.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONColor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerArgument extends AbstractArgument {

    public PlayerArgument(String name) {
        super(name);
        setDetails(JSONColor.GOLD.getSequence() + "Expects: " + JSONColor.YELLOW.getSequence() + "The name or UUID of an online player",
                JSONColor.GOLD.getSequence() + "Example: " + JSONColor.YELLOW.getSequence() + "Notch" + JSONColor.GOLD.getSequence() + " | " +
                        JSONColor.YELLOW.getSequence() + "069a79f4-44e9-4726-a5be-fca90e38aaf5",
                JSONColor.GOLD.getSequence() + "Shortcuts: " + JSONColor.YELLOW.getSequence() + "#me");
    }

    public PlayerArgument(String name, String summary) {
        this(name);
        this.setSummary(summary);
    }

    public Player parsePlayer(CommandSender s, ArgumentReader reader) throws CommandException {
        if (reader.hasNext()) {
            // The token is consumed before the lookup, so a failed search still advances the
            // reader.
            String string = reader.next().get();

            if (string.equalsIgnoreCase("#me")) {
                if (s instanceof Player) {
                    return (Player) s;
                }
                throw new CommandException("Console can not use " + string);
            }

            for (Player player : ServerVersion.getOnlinePlayers()) {
                // The first online player matching any of the three forms is returned.
                // 069a79f4-44e9-4726-a5be-fca90e38aaf5 and 069a79f444e94726a5befca90e38aaf5 find
                // the same player.
                if (!(player.getName().equalsIgnoreCase(string) || player.getUniqueId().toString().equalsIgnoreCase(string) ||
                        player.getUniqueId().toString().replace("-", "").equalsIgnoreCase(string))) continue;

                return player;
            }
            throw new CommandException("Player not found", string);
        }
        throw new CommandException("Argument missing");
    }

    @Override
    public OptionalValue<Player> tryParse(CommandSender s, ArgumentReader reader) throws CommandException {
        if (reader.hasNext()) {
            String string = reader.peek().get();
            if (string.equalsIgnoreCase("#me")) {
                if (s instanceof Player) {
                    reader.next();
                    return new OptionalValue<>((Player) s);
                }
                // A console #me throws rather than returning empty, so the caller cannot fall back
                // to another argument type for it.
                throw new CommandException("Console can not use " + string);
            }

            for (Player player : ServerVersion.getOnlinePlayers()) {
                if (!(player.getName().equalsIgnoreCase(string) || player.getUniqueId().toString().equalsIgnoreCase(string) ||
                        player.getUniqueId().toString().replace("-", "").equalsIgnoreCase(string))) continue;
                reader.next();
                return new OptionalValue<>(player);
            }
        }
        // An unknown name, or no token at all, gives empty and leaves the reader untouched.
        return OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender s, String typed) {
        List<String> list = new ArrayList<>();
        // Any text starting with # suggests only #me, and only while it is a case-sensitive prefix
        // of #me. So #m gives #me, while #M and #x give nothing.
        if (typed.startsWith("#")) {
            if ("#me".startsWith(typed)) list.add("#me");
            return new OptionalValue<>(list);
        }
        // Unlike the location selector, only real names are matched here, not display names, and
        // UUIDs are never suggested.
        for (Player player : ServerVersion.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(typed.toLowerCase())) {
                list.add(player.getName());
            }
        }
        return new OptionalValue<>(list);
    }

    @Override
    public Object parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        return this.parsePlayer(sender, reader);
    }
}
