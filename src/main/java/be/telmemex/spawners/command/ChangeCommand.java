/*
 * Implements /spawner change <mob>, which retypes the spawner block the player is looking at, and
 * the special argument list, which prints the mobs the player may choose. The command flows
 * through checks in order: list shortcut, cooldown, mob lookup, per-mob permission, target block,
 * protection plugins, then the cost rule set by costType. Only after all of these does it change
 * the spawner and start the cooldown. Protection plugins are reached by reflection, so the command
 * works whether or not they are installed.
 */
package be.telmemex.spawners.command;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.command.argument.MobArgument;
import be.telmemex.spawners.core.command.AccessResult;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.AbstractCommand;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ChangeCommand extends AbstractCommand {
    // Blocks the target-block ray passes through when looking for the spawner
    public static final HashSet<Material> transparentBlocks = new HashSet<>();

    static {
        transparentBlocks.add(Material.AIR);
        transparentBlocks.add(Material.WATER);
        transparentBlocks.add(Material.LAVA);
        transparentBlocks.add(Material.DEAD_BUSH);
        transparentBlocks.add(Material.BROWN_MUSHROOM);
        transparentBlocks.add(Material.RED_MUSHROOM);
        transparentBlocks.add(Material.TORCH);
        transparentBlocks.add(Material.REDSTONE_WIRE);
        transparentBlocks.add(Material.SIGN);
        transparentBlocks.add(Material.WALL_SIGN);
        transparentBlocks.add(Material.LADDER);
        transparentBlocks.add(Material.LEVER);
        transparentBlocks.add(Material.SNOW);
        transparentBlocks.add(Material.SUGAR_CANE);
        transparentBlocks.add(Material.PUMPKIN_STEM);
        transparentBlocks.add(Material.MELON_STEM);

        // Any material whose lower-cased enum name contains one of these keywords is also added.
        // For example, a name containing "door" or "fence" matches, so the ray passes through
        // those blocks too.
        String[] typeNames = {"sapling", "rail", "fence", "grass", "seed", "door", "plate", "button", "carpet", "tulip", "dandelion", "flower", "redstone", "vine", "lily", "nether_wart"};
        for (Material material : Material.values()) {
            for (String keyword : typeNames) {
                if (material.name().toLowerCase().contains(keyword)) {
                    transparentBlocks.add(material);
                }
            }
        }
    }

    /**
     * The mob argument is named spawner, matching args.get("spawner") in execute. The {mob}
     * placeholder in the permission pair stands for the per-mob node that execute checks itself.
     */
    public ChangeCommand(PermissionChecker permissionChecker) {
        super(permissionChecker, "change", new MobArgument("spawner", "spawner.change."));
        permissions = new PermissionPair(null, "spawner.change.{mob}");
        super.setDescriptionText(Spawners.language.translateColored("Commands.spawner.change.Description"));
    }

    /**
     * Lets every sender in at the command level; the real check depends on which mob is named and
     * happens in execute.
     */
    @Override
    public AccessResult checkPermission(CommandSender sender) {
        return AccessResult.allow();
    }

    /**
     * Senders that are not players, such as the console, get the player-only result.
     */
    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext args) {
        return CommandResult.playerOnly();
    }

    @Override
    public CommandResult execute(Player sender, ArgumentContext args) {

        // The word list, in any case, is treated as a request for the mob list, not as a mob name,
        // and it bypasses the cooldown.
        String spawnerType = args.get("spawner");
        if (spawnerType.equalsIgnoreCase("list")) {
            listSpawners(sender);
            return CommandResult.none();
        }

        // The cooldown is checked before any other validation, but it is only started at the end
        // after a successful change, so failed attempts do not trigger it.
        int cooldown = Spawners.cooldowns.getRemainingCooldown(sender, "change");
        if (cooldown > 0) {
            return CommandResult.rawMessage(Spawners.language.translateColored("OnCooldown").replace("{time}", Spawners.cooldowns.formatTime(cooldown)));
        }

        EntityType entityType = SpawnerUtils.findEntityType(spawnerType);

        if (entityType == null) {
            return CommandResult.rawMessage(Spawners.language.translateColored("NotValid").replace("{command}", "'/spawner change list'"));
        }

        // The node is built from the lower-cased entity type, for example spawner.change.zombie
        // for ZOMBIE.
        if (!Spawners.permissions.hasPermission(sender, "spawner.change." + entityType.toString().toLowerCase())) {
            return CommandResult.noPermission();
        }

        // Casts a sight line up to 16 blocks and returns the first block whose material is not in
        // transparentBlocks.
        Block block = sender.getTargetBlock(transparentBlocks, 16);
        if (block == null) {
            return CommandResult.rawMessage(Spawners.language.translateColored("NoValidBlock"));
        }

        // The targeted block counts only if its state is a creature spawner; anything else gives
        // the same NoValidBlock reply as a missing block.
        if (!(block.getState() instanceof CreatureSpawner)) {
            return CommandResult.rawMessage(Spawners.language.translateColored("NoValidBlock"));
        }

        // Both checks must pass; each returns true when its plugin is absent.
        if (!(canBreakBlock(sender, block) && canBuildAt(sender, block.getLocation()))) {
            return CommandResult.rawMessage(Spawners.language.translateColored("ProtectedArea"));
        }

        // Bukkit's getDouble returns 0.0 for a missing key, so a mob without a configured cost is
        // free.
        double spawnerCost = Spawners.instance.getConfig().getDouble("cost.change." + entityType.toString().toLowerCase());
        // Holders of spawner.bypasscost.change.<mob> pay nothing, whatever costType is.
        if (Spawners.permissions.hasPermission(sender, "spawner.bypasscost.change." + entityType.toString().toLowerCase())) {
            spawnerCost = 0;
        }

        // costType selects the charge: money goes through the economy, exp takes whole levels, and
        // any other value changes the spawner for free with a plain confirmation.
        if (Spawners.instance.getConfig().getString("costType").equalsIgnoreCase("money")) {
            if (Spawners.economy.isAvailable()) {
                if (!Spawners.economy.has(sender, spawnerCost)) {
                    return CommandResult.rawMessage(Spawners.language.translate("NotEnoughMoney").replace("{money}", spawnerCost + ""));
                }
            } else {
                // When no economy backend is available the change still happens; the cost is
                // zeroed, so the withdraw below takes nothing.
                spawnerCost = 0;
            }
            Spawners.language.sendRaw(sender, Spawners.language.translateColored("SpawnerChangedWithMoney").replace("{spawner}", entityType.toString().toLowerCase()).replace("{money}", String.valueOf(spawnerCost)));

            Spawners.economy.withdraw(sender, spawnerCost);
        } else if (Spawners.instance.getConfig().getString("costType").equalsIgnoreCase("exp")) {
            // Compares whole levels with the cost. Example: at level 10 with cost 12, the reply
            // reports 12 needed and 2.0 missing.
            if (sender.getLevel() < spawnerCost) {
                return CommandResult.rawMessage(Spawners.language.translateColored("NotEnoughExp").replace("{exp}", String.valueOf(spawnerCost)).replace("{missingExp}", String.valueOf(spawnerCost - sender.getLevel())));
            }
            Spawners.language.sendRaw(sender, Spawners.language.translateColored("SpawnerChangedWithExp").replace("{spawner}", entityType.toString().toLowerCase()).replace("{exp}", String.valueOf(spawnerCost)));
            // The subtraction is done in double and truncated. With level 10 and cost 2.5, 7.5
            // becomes level 7.
            sender.setLevel((int) (sender.getLevel() - spawnerCost));
        } else {
            Spawners.language.sendRaw(sender, Spawners.language.translateColored("SpawnerChanged").replace("{spawner}", entityType.toString().toLowerCase()));
        }

        Spawners.language.sendDebug("Changing spawner to " + entityType.name());
        // The spawner type is written first and the cooldown is started only after that, on
        // success.
        SpawnerUtils.setSpawnedType(block.getLocation(), entityType);
        Spawners.cooldowns.setCooldown(sender, "change");

        return CommandResult.none();
    }

    /**
     * Sends the about header, then a single chat component listing every whitelisted mob, sorted
     * by name, that the player may change to, each with its configured price.
     */
    private void listSpawners(Player sender) {
        List<String> names = SpawnerUtils.getWhitelistedMobNames();
        Collections.sort(names);

        JSONChatBuilder message = new JSONChatBuilder("");
        // Clickable output fits four names per row; plain text, which adds the price inline, uses
        // three.
        boolean canFancy = ServerVersion.supportsJson(Spawners.instance);
        int rowSize = 3;
        if (canFancy) {
            rowSize = 4;
        }

        int i = 0;
        Spawners.language.sendAbout(sender, Spawners.instance);
        for (String name : names) {
            if (Spawners.permissions.hasPermission(sender, "spawner.change." + name.toLowerCase())) {
                double price = Spawners.instance.getConfig().getDouble("cost.change." + name.toLowerCase());
                JSONMessage part = new JSONMessage(name);
                if (canFancy) {
                    part.suggestCommand("/spawner change " + name).showText(ChatColor.YELLOW + "/spawner change " + ChatColor.YELLOW + name + "\n" + ChatColor.GOLD + "Cost: " + ChatColor.YELLOW + "$" + price);
                } else {
                    part.setText(part.getText() + "($" + price + ")");
                }
                // Alternate colours per row
                if ((((i / rowSize) % 2) == 0)) {
                    // Colour follows the row index i / rowSize. With four per row, entries 0 to 3
                    // are green, 4 to 7 dark aqua, and 8 to 11 green again.
                    part.setColor(JSONColor.GREEN);
                } else {
                    part.setColor(JSONColor.DARK_AQUA);
                }
                message.append(part);
                i++;
                // i was already incremented, so a newline follows every rowSize-th entry and ", "
                // follows the others. With five entries and rowSize 4, the output is a, b, c, d, a
                // newline, then e followed by ", ".
                if (!(i % rowSize == 0) || i == 0) {
                    message.append(", ");
                } else {
                    message.append("\n");
                }
            }
        }

        // i counts only the permitted entries, so zero means the player may change to no mob at
        // all.
        if (i == 0) {
            Spawners.language.sendRaw(sender, Spawners.language.translateColored("NoPermission"));
            return;
        }

        // Removes the one trailing separator part, either ", " or "\n", left after the last name.
        if (message.messages.size() > 0 && message.messages.get(message.messages.size() - 1)
                .getText()
                .matches("\n|, ")) {
            message.messages.remove(message.messages.size() - 1);
        }

        if (message.messages.size() > 0) {
            Spawners.language.sendComponent(sender, message);
        }
    }

    // GriefPrevention returns null from allowBreak/allowBuild when the action is allowed
    private boolean canBreakBlock(Player sender, Block block) {
        // With the plugin present, it tries the three-argument allowBreak and allowBuild
        // signatures first, then the two-argument ones. Both calls must return null for the action
        // to be allowed.
        if (ServerVersion.isPluginInstalled("GriefPrevention")) {
            Plugin griefPrevention = Spawners.instance.getServer().getPluginManager().getPlugin("GriefPrevention");
            try {
                Method allowBreak = griefPrevention.getClass().getMethod("allowBreak", Player.class, Block.class, Location.class);
                Method allowBuild = griefPrevention.getClass().getMethod("allowBuild", Player.class, Location.class, Material.class);
                if (allowBreak.invoke(griefPrevention, sender, block, block.getLocation()) == null && allowBuild.invoke(griefPrevention, sender, block.getLocation(), block.getType()) == null) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                // Reached when the first signatures are missing or fail; it tries the older
                // two-argument forms.
                try {
                    Method allowBreak = griefPrevention.getClass().getMethod("allowBreak", Player.class, Location.class);
                    Method allowBuild = griefPrevention.getClass().getMethod("allowBuild", Player.class, Location.class);
                    if (allowBreak.invoke(griefPrevention, sender, block.getLocation()) == null && allowBuild.invoke(griefPrevention, sender, block.getLocation()) == null) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception ignored) {

                }
            }
        }
        // With no plugin installed, or when neither signature pair can be called, breaking is
        // allowed.
        return true;
    }

    /**
     * Asks the region plugin, again by reflection, whether the player may build at the location.
     * Without the plugin, or when every lookup fails, it returns true.
     */
    private boolean canBuildAt(Player sender, Location location) {
        if (ServerVersion.isPluginInstalled("WorldGuard")) {
            Plugin worldGuard = Spawners.instance.getServer().getPluginManager().getPlugin("WorldGuard");
            try {
                // Tries the canBuild(Player, Location) method on the plugin object first.
                Method canBuild = worldGuard.getClass().getMethod("canBuild", Player.class, Location.class);
                return (boolean) canBuild.invoke(worldGuard, sender, location);
            } catch (Exception e) {
                try {
                    // Fallback through a protection query, used only when createProtectionQuery
                    // really returns that query type; any other return type allows the build.
                    Class<?> protectionQuery = Class.forName("com.sk89q.worldguard.bukkit.ProtectionQuery");
                    Method createProtectionQuery = worldGuard.getClass().getMethod("createProtectionQuery");
                    if (createProtectionQuery.getReturnType() == protectionQuery) {
                        Object query = createProtectionQuery.invoke(worldGuard);
                        System.out.println(query);
                        Method testBlockPlace = protectionQuery.getMethod("testBlockPlace", Object.class, Location.class, Material.class);
                        // Tests placing a block of the location's current material, with this
                        // plugin passed as the cause.
                        return (boolean) testBlockPlace.invoke(query, Spawners.instance, location, location.getBlock().getType());
                    } else {
                        return true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }

}
