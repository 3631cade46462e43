/*
 * Implements /spawner list. It opens a chest inventory with one head item for each mob in the
 * head-owner map that the player may change to or give. Each item is named after the mob, and its
 * lore lists the commands the player can use; operators also see the permission nodes. Head
 * materials are resolved through a fallback chain, so both newer and legacy material names work.
 */
package be.telmemex.spawners.command;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.AbstractCommand;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.heads.MobHeads;
import be.telmemex.spawners.heads.SkullUtils;
import be.telmemex.spawners.heads.SpawnerUtils;
import be.telmemex.spawners.owners.NamedOwner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ListCommand extends AbstractCommand {

    /**
     * Requires spawner.list; the per-mob permissions are checked again inside execute.
     */
    public ListCommand(PermissionChecker permissionChecker) {
        super(permissionChecker, "list");
        setPermissions(new PermissionPair("spawner.list"));
        setDescriptionText(Spawners.language.translateColored("Commands.spawner.list.Description"));
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        return CommandResult.rawMessage("Try 'spawner give list' or 'spawner change list'");
    }

    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        Map<String, NamedOwner> owners = SpawnerUtils.getMobHeadOwners();
        List<ItemStack> items = new LinkedList<>();
        for (String spawner : owners.keySet()) {
            // A mob is shown if the player holds either its change or its give permission; mobs
            // with neither are left out.
            if (Spawners.permissions.hasPermission(player, "spawner.change." + spawner.toLowerCase()) || Spawners.permissions.hasPermission(player, "spawner.give." + spawner.toLowerCase())) {
                ItemStack item;
                // A few mobs map to a dedicated head material and durability. Every other mob gets
                // the generic head with durability 3, and only those items later receive an owner
                // and a skull texture.
                if (spawner.equalsIgnoreCase("skeleton")) {
                    item = new ItemStack(getMaterial("SKELETON_SKULL"));
                    item.setDurability((short) 0);
                } else if (spawner.equalsIgnoreCase("zombie") || spawner.equalsIgnoreCase("giant")) {
                    item = new ItemStack(getMaterial("ZOMBIE_HEAD"));
                    item.setDurability((short) 2);
                } else if (spawner.equalsIgnoreCase("creeper")) {
                    item = new ItemStack(getMaterial("CREEPER_HEAD"));
                    item.setDurability((short) 4);
                } else if (spawner.equalsIgnoreCase("ender_dragon")) {
                    item = new ItemStack(getMaterial("DRAGON_HEAD"));
                    item.setDurability((short) 5);
                } else {
                    item = new ItemStack(getMaterial("PLAYER_HEAD"));
                    item.setDurability((short) 3);
                }
                ItemMeta meta = item.getItemMeta();
                NamedOwner owner = owners.get(spawner);
                meta.setDisplayName(ChatColor.GREEN + spawner.toLowerCase());
                // The skull owner is set only for durability-3 items that have an entry in the
                // map.
                if (meta instanceof SkullMeta && item.getDurability() == 3) {
                    if (owner != null)
                        ((SkullMeta) meta).setOwner(owner.getName());
                }
                List<String> lore = new ArrayList<>();
                if (Spawners.permissions.hasPermission(player, "spawner.change." + spawner.toLowerCase())) {
                    lore.add(ChatColor.YELLOW + Spawners.language.translateColored("AccessTo") + ChatColor.GOLD + "/spawner change " + spawner.toLowerCase());
                    // Operators also see the raw permission node under each command line.
                    if (player.isOp())
                        lore.add(ChatColor.DARK_GRAY + " > " + "spawner.change." + spawner.toLowerCase());
                }
                if (Spawners.permissions.hasPermission(player, "spawner.give." + spawner.toLowerCase())) {
                    lore.add(ChatColor.YELLOW + Spawners.language.translateColored("AccessTo") + ChatColor.GOLD + "/spawner give " + spawner.toLowerCase());
                    if (player.isOp())
                        lore.add(ChatColor.DARK_GRAY + " > " + "spawner.give." + spawner.toLowerCase());
                }
                meta.setLore(lore);
                item.setItemMeta(meta);
                if (item.getDurability() == 3 && owner != null) {
                    // applySkull returns an item that replaces the local one, so the texture is
                    // kept on what gets added.
                    item = SkullUtils.applySkull(item, owner);
                }
                items.add(item);
            }
        }

        int size = items.size();
        // If no mob passes the permission checks, the player gets the no-permission result instead
        // of an empty inventory.
        if (size == 0) {
            return CommandResult.noPermission();
        }
        // The count is rounded up to whole rows of nine and capped at 54, the largest chest. For
        // example, 10 items give 18 slots and 60 items give 54.
        if (size % 9 != 0)
            size += 9 - size % 9;
        if (size > 54)
            size = 54;

        Inventory inv = Spawners.instance.getServer().createInventory(player, size, "Spawner list");
        for (ItemStack itemStack : items) {
            inv.addItem(itemStack);
        }
        player.openInventory(inv);
        return CommandResult.none();
    }

    /**
     * Tries the requested name first, then the legacy SKULL_ITEM and SKULL names, so heads resolve
     * on old and new servers alike.
     */
    public static Material getMaterial(String material) {
        return getFirstMaterial(new String[]{material, "SKULL_ITEM", "SKULL"});
    }

    /**
     * For each name in order, it checks the MobHeads lookup table before Material.getMaterial and
     * returns the first hit. It returns null when no name matches either source.
     */
    public static Material getFirstMaterial(String[] materials) {
        for (String material : materials) {
            Material m = MobHeads.getMaterialsByName().get(material);
            if (m != null) return m;
            m = Material.getMaterial(material);
            if (m != null) return m;
        }
        return null;
    }

}
