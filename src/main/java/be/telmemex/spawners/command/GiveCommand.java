/*
 * Implements the spawner give subcommand: it takes a mob name and an optional receiver, checks
 * per-mob permissions, a free inventory slot, the sender's cooldown and a configured money or
 * experience cost, then hands one spawner item to the receiver and replies with a message that
 * embeds the mob name. Passing "list" as the mob instead prints the whitelisted mobs the sender
 * may give, laid out in rows with alternating colors. Permission, language, economy, cooldown and
 * config state all come from static fields on Spawners, and the cooldown is set only after every
 * check and payment has passed.
 */
package be.telmemex.spawners.command;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.command.argument.MobArgument;
import be.telmemex.spawners.core.command.AccessResult;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.argument.PlayerArgument;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.AbstractCommand;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveCommand extends AbstractCommand {

    public GiveCommand(PermissionChecker permissionChecker) {
        // The mob argument carries the "spawner.give." prefix and the receiver is bracketed so it
        // may be left out; the permission pair holds only a templated "{mob}" node because the
        // real checks in execute are built per mob.
        super(permissionChecker, "give",
                new MobArgument("spawner", "spawner.give."),
                new PlayerArgument("receiver").setBracketed(true)
        );
        permissions = new PermissionPair(null, "spawner.give.{mob}");
        setDescriptionText(Spawners.language.translateColored("Commands.spawner.give.Description"));
        // permission for this command is dynamic to allow on a per-spawner basis
    }

    @Override
    public AccessResult checkPermission(CommandSender sender) {
        // Grants access when the sender holds the give node of at least one whitelisted mob, and
        // denies when the whitelist is empty or no node matches.
        for (String mob : SpawnerUtils.getWhitelistedMobNames()) {
            if (permissionChecker.hasPermission(sender, "spawner.give." + mob))
                return AccessResult.allow();
        }
        return AccessResult.deny();
    }

    @Override
    public PermissionPair getPermissions() {
        return super.getPermissions();
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        String spawner = context.get("spawner");

        // "list" is matched case-insensitively before any mob lookup, so it never reaches
        // findEntityType.
        if (spawner.equalsIgnoreCase("list")) {
            listSpawners(sender);
            return CommandResult.none();
        }

        EntityType entityType = SpawnerUtils.findEntityType(spawner);

        // An unrecognized mob name stops here and points the sender to the list subcommand.
        if (entityType == null) return CommandResult.rawMessage(Spawners.language.translateColored("NotValid").replace("{command}", "'/spawner give list'"));

        OptionalValue<Player> optionalPlayer = context.getOptional("receiver");
        // With no receiver given, a player sender becomes the receiver; console has nothing to
        // fall back on, so it gets the no-player message with an empty name.
        if (!optionalPlayer.isPresent()) {
            if (sender instanceof Player) {
                //sender is player
                optionalPlayer = new OptionalValue<>((Player) sender);
            } else {
                //Console
                return CommandResult.rawMessage(Spawners.language.translateColored("NoPlayerFound").replace("{player}", ""));
            }
        }

        //permissions
        if (optionalPlayer.get().equals(sender)) {
            // Giving to oneself needs spawner.give.<mob>, giving to anyone else needs that node
            // with .other appended; for example, giving a pig to another player needs
            // spawner.give.pig.other.
            if (!Spawners.permissions.hasPermission(sender, "spawner.give." + entityType.toString().toLowerCase()))
                return CommandResult.noPermission();
        } else {
            if (!Spawners.permissions.hasPermission(sender, "spawner.give." + entityType.toString().toLowerCase() + ".other"))
                return CommandResult.noPermission();
        }

        //check for empty slot
        boolean hasEmpty = false;
        // A null slot counts as empty; a full inventory ends the command here, before any cost is
        // charged or cooldown set.
        for (ItemStack itemStack : optionalPlayer.get().getInventory().getContents()) {
            if (itemStack == null) hasEmpty = true;
        }
        if (!hasEmpty) return CommandResult.rawMessage(Spawners.language.translateColored("NoInvSpace"));

        //when on cooldown
        int timeOut = Spawners.cooldowns.getRemainingCooldown(sender, "give");
        if (timeOut > 0)
            return CommandResult.rawMessage(Spawners.language.translateColored("OnCooldown").replace("{time}", Spawners.cooldowns.formatTime(timeOut)));

        // A missing cost entry reads as 0 through Bukkit's default for getDouble.
        double cost = Spawners.instance.getConfig().getDouble("cost.give." + entityType.toString().toLowerCase());

        // The bypass node zeroes the cost, so the payment checks pass and the success message
        // shows 0.
        if (Spawners.permissions.hasPermission(sender, "spawner.bypasscost.give." + entityType.toString().toLowerCase()))
            cost = 0;

        String successMessage;
        // Costs are charged only to player senders; console senders and any costType other than
        // money or exp fall through to the plain success message.
        if (Spawners.instance.getConfig().getString("costType").equalsIgnoreCase("money") && sender instanceof Player) {
            // Without an available economy the cost drops to 0, so the spawner is given free and
            // the withdrawal is of 0.
            if (Spawners.economy.isAvailable()) {
                if (Spawners.economy.has((Player) sender, cost)) {
                    //pass
                } else {
                    return CommandResult.rawMessage(Spawners.language.translate("NotEnoughMoney").replace("{money}", cost + ""));
                }
            } else {
                cost = 0;
            }
            successMessage = Spawners.language.translateColored("SpawnerGiveWithMoney").replace("{money}", String.valueOf(cost));

            Spawners.economy.withdraw((Player) sender, cost);
        } else if (Spawners.instance.getConfig().getString("costType").equalsIgnoreCase("exp") && sender instanceof Player) {
            Player p = (Player) sender;
            // Experience cost is counted in levels: with 10 levels and a cost of 3 the player
            // keeps 7, while with 2 levels the reply reports 1.0 missing.
            double currentExp = p.getLevel();
            if (currentExp >= cost) {
                //pass
            } else {
                return CommandResult.rawMessage(
                        Spawners.language.translateColored("NotEnoughExp")
                                .replace("{exp}", String.valueOf(cost))
                                .replace("{missingExp}", String.valueOf(cost - currentExp))
                );
            }
            successMessage = Spawners.language.translateColored("SpawnerGiveWithExp").replace("{exp}", String.valueOf(cost));

            // The cast truncates: 10 levels minus a cost of 2.5 leaves 7.
            p.setLevel((int) (currentExp - cost));
        } else {
            successMessage = Spawners.language.translateColored("SpawnerGive");
        }

        Spawners.cooldowns.setCooldown(sender, "give");

        // Lore and display name come from language entries and get the receiver's placeholders
        // filled in before the item is built.
        List<String> lore = Spawners.language.translateList("item.give.lore");
        SpawnerUtils.applyPlayerPlaceholders(optionalPlayer.get(), lore);
        String name = Spawners.language.translate("item.give.displayName");
        name = SpawnerUtils.buildPlayerMessage(entityType, optionalPlayer.get(), name);

        SpawnerUtils.giveSpawner(optionalPlayer.get(), entityType, 1, lore, name);
        // The receiver is told who sent the spawner only when it differs from the sender.
        if (!optionalPlayer.get().equals(sender)) {
            JSONChatBuilder received = new JSONChatBuilder(Spawners.language.translateColored("ReceivedSpawner"));
            received.replaceText("{spawner}", entityType.toString().toLowerCase());
            received.replaceText("{player}", sender.getName());
            Spawners.language.sendComponent(optionalPlayer.get(), received);
        }


        // The success text is split at the first {spawner} so the mob name is added as its own
        // JSON part; 9 is the length of "{spawner}", so "Got {spawner}!" becomes "Got ", "pig" and
        // "!".
        int idx = successMessage.indexOf("{spawner}");
        if (idx < 0)
            return CommandResult.jsonMessage(new JSONChatBuilder(successMessage));
        JSONChatBuilder reply = new JSONChatBuilder(successMessage.substring(0, idx));
        reply.append(new JSONMessage(entityType.toString().toLowerCase()));
        reply.append(successMessage.substring(idx + 9));

        return CommandResult.jsonMessage(reply);
    }

    /**
     * Players take the same path as other senders.
     */
    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        return execute((CommandSender) player, context);
    }

    private void listSpawners(CommandSender sender) {
        List<String> list = SpawnerUtils.getWhitelistedMobNames();
        // Sorts the returned list in place.
        Collections.sort(list);
        boolean canFancy = ServerVersion.supportsJson(Spawners.instance);

        JSONChatBuilder message = new JSONChatBuilder();
        // Four names per row when JSON chat is supported, three otherwise.
        int rowSize = canFancy ? 4 : 3;
        int counter = 0;

        Spawners.language.sendAbout(sender, Spawners.instance);
        for (String spawner : list) {
            if (Spawners.permissions.hasPermission(sender, "spawner.give." + spawner.toLowerCase())) {
                double cost = Spawners.instance.getConfig().getDouble("cost.give." + spawner.toLowerCase());
                JSONMessage part = new JSONMessage(spawner);
                if (canFancy) {
                    // Clicking suggests the give command for that mob; hovering shows the command
                    // and its cost.
                    part.suggestCommand("/spawner give " + spawner).showText(ChatColor.YELLOW + "/spawner give " + ChatColor.YELLOW + spawner + "\n" + ChatColor.GOLD + "Cost: " + ChatColor.YELLOW + "$" + cost);
                } else {
                    // Without JSON support the cost goes straight into the visible text, e.g.
                    // "pig($10.0)".
                    part.setText(part.getText() + "($" + cost + ")");
                }
                // Colors alternate per row: with four per row, entries 0 to 3 are green, 4 to 7
                // dark aqua, 8 to 11 green again.
                if (counter / rowSize % 2 == 0) {
                    part.setColor(JSONColor.GREEN);
                } else {
                    part.setColor(JSONColor.DARK_AQUA);
                }
                message.append(part);
                counter++;
                // A newline follows each full row and a comma separator follows every other entry.
                if (counter % rowSize == 0 && counter != 0) {
                    message.append("\n");
                } else {
                    message.append(", ");
                }
            }
        }
        // If the sender may give no mob, the no-permission message is sent after the about text
        // already sent above.
        if (counter == 0) {
            Spawners.language.sendRaw(sender, new String[]{Spawners.language.translateColored("NoPermission")});
            return;
        }
        // Drops the trailing separator so the list does not end with ", " or a newline.
        if (message.messages.size() > 0 && message.messages.get(message.messages.size() - 1).getText().matches("\n|, ")) {
            message.messages.remove(message.messages.size() - 1);
        }

        if (message.messages.size() > 0)
            Spawners.language.sendComponent(sender, message);
    }
}
