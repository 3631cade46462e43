/*
 * Turns command tokens into a Bukkit Location. The input is either a single selector token such as
 * #me or #<player>, optionally followed by :look, :head, :above or :below, or three numeric
 * coordinates with an optional world name. parseLocation consumes tokens and reports every bad
 * coordinate in one exception. tryParse peeks ahead and consumes tokens only once a whole location
 * has been read. Both first pass the first token to resolveSelector, which does the player lookup
 * and applies the option. complete builds selector suggestions from online player names, and the
 * shared transparentBlocks set feeds the line-of-sight search for look.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONColor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocationArgument extends AbstractArgument {

    /**
     * Block ids, narrowed to bytes, that the target search for look sees through. The set is
     * static and filled once when the class loads, so every instance shares it.
     */
    protected static HashSet<Byte> transparentBlocks = new HashSet<>();

    static {
        transparentBlocks.add((byte) Material.AIR.getId());
        transparentBlocks.add((byte) Material.SAPLING.getId());
        transparentBlocks.add((byte) Material.POWERED_RAIL.getId());
        transparentBlocks.add((byte) Material.DETECTOR_RAIL.getId());
        transparentBlocks.add((byte) Material.LONG_GRASS.getId());
        transparentBlocks.add((byte) Material.DEAD_BUSH.getId());
        transparentBlocks.add((byte) Material.YELLOW_FLOWER.getId());
        transparentBlocks.add((byte) Material.RED_ROSE.getId());
        transparentBlocks.add((byte) Material.BROWN_MUSHROOM.getId());
        transparentBlocks.add((byte) Material.RED_MUSHROOM.getId());
        transparentBlocks.add((byte) Material.TORCH.getId());
        transparentBlocks.add((byte) Material.REDSTONE_WIRE.getId());
        transparentBlocks.add((byte) Material.SEEDS.getId());
        transparentBlocks.add((byte) Material.SIGN_POST.getId());
        transparentBlocks.add((byte) Material.WOODEN_DOOR.getId());
        transparentBlocks.add((byte) Material.LADDER.getId());
        transparentBlocks.add((byte) Material.RAILS.getId());
        transparentBlocks.add((byte) Material.WALL_SIGN.getId());
        transparentBlocks.add((byte) Material.LEVER.getId());
        transparentBlocks.add((byte) Material.STONE_PLATE.getId());
        transparentBlocks.add((byte) Material.IRON_DOOR_BLOCK.getId());
        transparentBlocks.add((byte) Material.WOOD_PLATE.getId());
        transparentBlocks.add((byte) Material.REDSTONE_TORCH_OFF.getId());
        transparentBlocks.add((byte) Material.REDSTONE_TORCH_ON.getId());
        transparentBlocks.add((byte) Material.STONE_BUTTON.getId());
        transparentBlocks.add((byte) Material.SNOW.getId());
        transparentBlocks.add((byte) Material.SUGAR_CANE_BLOCK.getId());
        transparentBlocks.add((byte) Material.DIODE_BLOCK_OFF.getId());
        transparentBlocks.add((byte) Material.DIODE_BLOCK_ON.getId());
        transparentBlocks.add((byte) Material.PUMPKIN_STEM.getId());
        transparentBlocks.add((byte) Material.MELON_STEM.getId());
        transparentBlocks.add((byte) Material.VINE.getId());
        transparentBlocks.add((byte) Material.FENCE_GATE.getId());
        transparentBlocks.add((byte) Material.WATER_LILY.getId());
        transparentBlocks.add((byte) Material.NETHER_WARTS.getId());
        transparentBlocks.add((byte) Material.CARPET.getId());
    }

    public LocationArgument(String name) {
        super(name);
        setDetails(JSONColor.GOLD.getSequence() + "Expects: " + ChatColor.YELLOW + "X Y Z", JSONColor.GOLD.getSequence() + "Optional: " + ChatColor.YELLOW + "World name",
                JSONColor.GOLD.getSequence() + "Shortcuts: " + JSONColor.YELLOW.getSequence() + "#me, #<player name> " + JSONColor.GOLD.getSequence() + "or" + JSONColor.YELLOW.getSequence() + " #me:<option>, #<player name>:<option>",
                JSONColor.GOLD.getSequence() + "Options: " + JSONColor.YELLOW.getSequence() + "look, above, below, head, feet",
                JSONColor.GOLD.getSequence() + "Example: " + JSONColor.YELLOW.getSequence() + "200 60 100 world" + JSONColor.GOLD.getSequence() + " | " +
                        JSONColor.YELLOW.getSequence() + "#me" + JSONColor.GOLD.getSequence() + " | " + JSONColor.YELLOW.getSequence() + "#Notch:look");
    }

    public LocationArgument(String name, String summary) {
        this(name);
        this.setSummary(summary);
    }

    /**
     * Reads one token as a selector, otherwise up to three coordinate tokens, and a fourth only when
     * it names a loaded world. Each coordinate token read is consumed, whether or not it parses.
     */
    public Location parseLocation(CommandSender sender, ArgumentReader reader) throws CommandException {
        if (reader.hasNext()) {
            String string = reader.next().get();
            // Any first token is offered to resolveSelector, which may throw for a console #me or
            // for a look from Y 255 or higher; only an empty result falls through to coordinates.
            OptionalValue<Location> selected = this.resolveSelector(sender, string);

            if (selected.isPresent()) {
                return selected.get();
            }

            String[] values = new String[3];
            // The default is the first world in the list that Bukkit.getWorlds() returns.
            World world = Bukkit.getWorlds().get(0);
            // Errors are recorded rather than thrown at once, so all three tokens are read and
            // reported together.
            boolean invalidFormat = false;
            double x = 0, y = 0, z = 0;
            values[0] = string;
            try {
                x = Double.parseDouble(string);
            } catch (NumberFormatException e) {
                invalidFormat = true;
            }
            if (reader.hasNext()) {
                string = reader.next().get();
                values[1] = string;
                try {
                    y = Double.parseDouble(string);
                } catch (NumberFormatException e) {
                    invalidFormat = true;
                }
            } else {
                // A placeholder word fills the slot of an absent token, so the exception still
                // lists three values.
                values[1] = "missing";
                invalidFormat = true;
            }
            if (reader.hasNext()) {
                string = reader.next().get();
                values[2] = string;
                try {
                    z = Double.parseDouble(string);
                } catch (NumberFormatException e) {
                    invalidFormat = true;
                }
            } else {
                values[2] = "missing";
                invalidFormat = true;
            }

            // A world token is consumed only when it names a loaded world. If a fourth token exists
            // but names no world, it stays in the reader, and the default world stays, not the
            // sender's.
            if (reader.hasNext()) {
                World w = Bukkit.getWorld(reader.peek().get());
                if (w != null) {
                    reader.next();
                    world = w;
                }
            } else if (sender instanceof Player) {
                world = ((Player) sender).getWorld();
            }

            // For the input 10 abc, the exception gets 10, abc and missing. A Location is built
            // only when all three values parsed.
            if (invalidFormat) throw new CommandException(values);

            return new Location(world, x, y, z);
        }
        // No tokens at all gives the shared MISSING exception.
        throw CommandException.MISSING;
    }

    @Override
    public OptionalValue<Location> tryParse(CommandSender s, ArgumentReader reader) throws CommandException {
        // Works on peeked tokens and returns empty, leaving the reader untouched, whenever the
        // first three tokens do not all parse as numbers. The selector check can still throw, as
        // it does in parseLocation.
        if (reader.hasNext()) {
            OptionalValue<String> v = reader.peek();
            OptionalValue<Location> selected = this.resolveSelector(s, v.get());

            if (selected.isPresent()) {
                reader.next();
                return new OptionalValue<>(selected.get());
            }

            String[] values = new String[3];
            World world = Bukkit.getWorlds().get(0);
            double x = 0, y = 0, z = 0;
            values[0] = v.get();
            try {
                x = Double.parseDouble(v.get());
            } catch (NumberFormatException e) {
                return OptionalValue.empty();
            }
            // peekAt(2) and, below, peekAt(3) serve here as the second and third tokens, read
            // ahead without consuming them, in the same order parseLocation reads them with next.
            v = reader.peekAt(2);
            if (v.isPresent()) {
                values[1] = v.get();
                try {
                    y = Double.parseDouble(v.get());
                } catch (NumberFormatException e) {
                    return OptionalValue.empty();
                }
            } else {
                values[1] = "missing";
                return OptionalValue.empty();
            }
            v = reader.peekAt(3);
            if (v.isPresent()) {
                values[2] = v.get();
                try {
                    z = Double.parseDouble(v.get());
                } catch (NumberFormatException e) {
                    return OptionalValue.empty();
                }
            } else {
                values[2] = "missing";
                return OptionalValue.empty();
            }

            // The world token is consumed here and the three coordinates in the loop below, four
            // next calls in all. The order of those calls therefore does not change what is left
            // in the reader. A fourth token that names no world is left unread.
            v = reader.peekAt(4);
            if (v.isPresent()) {
                World w = Bukkit.getWorld(v.get());
                if (w != null) {
                    reader.next();
                    world = w;
                }
            } else if (s instanceof Player) {
                world = ((Player) s).getWorld();
            }

            // Only now, after every check has passed, are the three coordinate tokens consumed.
            for (int i = 0; i < 3; i++) reader.next();

            return new OptionalValue<>(new Location(world, x, y, z));
        }
        return OptionalValue.empty();
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender s, String typed) {
        List<String> list = new ArrayList<>();

        // For selector completions, the text after # is split on colons into a player part and an
        // option part.
        if (typed.startsWith("#")) {
            String string = typed.length() > 1 ? typed.substring(1) : "";
            String[] args = string.split(":");

            // split drops a trailing empty piece, so #Notch: would become just Notch. The appended
            // empty string restores the option slot, so all five options are offered.
            if (string.endsWith(":")) {
                String[] extra = new String[args.length + 1];
                System.arraycopy(args, 0, extra, 0, args.length);
                extra[extra.length - 1] = "";
                args = extra;
            }

            if (args.length == 0) {
                list.add("#me");
                for (Player player : ServerVersion.getOnlinePlayers()) {
                    list.add("#" + player.getName());
                }
            } else if (args.length == 1) {
                // With one part, #no suggests #me only if no is a prefix of me. It also suggests
                // each online player whose name or colour-stripped display name starts with no,
                // ignoring case. A bare # matches everyone because the prefix is empty.
                // Suggestions use the real name.
                if ("me".startsWith(string.toLowerCase())) list.add("#me");
                for (Player player : ServerVersion.getOnlinePlayers()) {
                    if (player.getName().toLowerCase().startsWith(string.toLowerCase()) || ChatColor.stripColor(player.getDisplayName()).toLowerCase().startsWith(string.toLowerCase())) {
                        list.add("#" + player.getName());
                    }
                }
            } else {
                if (args[1].isEmpty()) {
                    list.add("#" + args[0] + ":" + "look");
                    list.add("#" + args[0] + ":" + "below");
                    list.add("#" + args[0] + ":" + "above");
                    list.add("#" + args[0] + ":" + "head");
                    list.add("#" + args[0] + ":" + "feet");
                } else {
                    // A partial option such as #Notch:ab suggests #Notch:above; the player part is
                    // copied as typed and is not checked.
                    if ("look".startsWith(args[1].toLowerCase())) list.add("#" + args[0] + ":" + "look");
                    if ("below".startsWith(args[1].toLowerCase())) list.add("#" + args[0] + ":" + "below");
                    if ("above".startsWith(args[1].toLowerCase())) list.add("#" + args[0] + ":" + "above");
                    if ("head".startsWith(args[1].toLowerCase())) list.add("#" + args[0] + ":" + "head");
                    if ("feet".startsWith(args[1].toLowerCase())) list.add("#" + args[0] + ":" + "feet");
                }
            }
        } else if (typed.isEmpty()) {
            list.add("#me");
            for (Player player : ServerVersion.getOnlinePlayers()) {
                list.add("#" + player.getName());
            }
        }
        return new OptionalValue<>(list);
    }

    /**
     * The first character is dropped without checking that it is #, so 100 is looked up as 00 and
     * yields empty unless an online player has that name.
     */
    private OptionalValue<Location> resolveSelector(CommandSender sender, String string) throws CommandException {

        String selector = string.length() > 1 ? string.substring(1) : "";
        String[] args = selector.split(":");

        if (args.length > 0 && args[args.length - 1].endsWith(":")) args[args.length - 1] = args[args.length - 1].replace(":", "");

        if (args.length == 0) return OptionalValue.empty();

        OptionalValue<Player> player = OptionalValue.empty();
        if (args.length > 0) {
            //Get player #me or by name
            if (args[0].equalsIgnoreCase("me")) {
                if (!(sender instanceof Player)) {
                    // A console sender using me throws instead of returning empty, so tryParse
                    // stops with an error here as well.
                    throw new CommandException("Console can not use #me");
                }
                player = new OptionalValue<>((Player) sender);
            }
            // The name loop runs even after me has matched. The last online player whose name or
            // stripped display name equals the text, ignoring case, wins.
            for (Player onlinePlayer : ServerVersion.getOnlinePlayers()) {
                if (args[0].equalsIgnoreCase(onlinePlayer.getName()) || args[0].equalsIgnoreCase(ChatColor.stripColor(onlinePlayer.getDisplayName()))) {
                    //Only players below Y level 255 are taken
                    if (onlinePlayer.getLocation().getBlockY() < 255) player = new OptionalValue<>(onlinePlayer);
                }
            }
        }
        // No match means empty; the player's current location is the base that the option below
        // adjusts.
        if (!player.isPresent()) return OptionalValue.empty();
        Location location = player.get().getLocation();

        // At most one branch applies because the options differ. An unknown option, or feet, keeps
        // the player's own position unchanged.
        if (args.length > 1) {

            //Get Block!
            if (args[1].equalsIgnoreCase("look")) {
                // #me skips the Y filter in the name loop, so this guard catches a sender at Y 255
                // or higher before the block search.
                if (location.getBlockY() >= 255) {
                    throw new CommandException("You are out of this world :3 (Your Y level is over 255)");
                }
                // Finds the block in the player's line of sight up to 32 blocks away, looking
                // through the ids in transparentBlocks; the result is that block's block-aligned
                // location.
                Block block = player.get().getTargetBlock(transparentBlocks, 32);
                location = block.getLocation();
            }

            //Get Head of Player
            if (args[1].equalsIgnoreCase("head")) {
                // Head, above and below all start from the block Y and drop the fraction. At Y
                // 64.5 with an eye height of 1.62, head gives 65.62, above gives 66 and below
                // gives 63.
                location.setY(location.getBlockY() + player.get().getEyeHeight());
            }

            //Get Location above player
            if (args[1].equalsIgnoreCase("above")) {
                location.setY(location.getBlockY() + 2);
            }

            //Get Location below player
            if (args[1].equalsIgnoreCase("below")) {
                location.setY(location.getBlockY() - 1);
            }
        }
        return new OptionalValue<>(location);
    }

    @Override
    public Object parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        return this.parseLocation(sender, reader);
    }
}
