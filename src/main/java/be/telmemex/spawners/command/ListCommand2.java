package be.telmemex.spawners.command;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.MessagePair;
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

public class ListCommand2 extends AbstractCommand {

    public ListCommand2(PermissionChecker permissionChecker) {
        super(permissionChecker, "list");
        setPermissions(new MessagePair("spawner.list"));
        setDescriptionText(Spawners.language.translateColored("Commands.spawner.list.Description"));
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        return CommandResult.rawMessage("Try 'spawner give list' or 'spawner change list'");
    }

    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        Map<String, NamedOwner> map = SpawnerUtils.getMobHeadOwners();
        List<ItemStack> items = new LinkedList<>();
        for (String spawner : map.keySet()) {
            if (Spawners.permissions.hasPermission(player, "spawner.change." + spawner.toLowerCase()) || Spawners.permissions.hasPermission(player, "spawner.give." + spawner.toLowerCase())) {
                ItemStack i;
                if (spawner.equalsIgnoreCase("skeleton")) {
                    i = new ItemStack(getMaterial("SKELETON_SKULL"));
                    i.setDurability((short) 0);
                } else if (spawner.equalsIgnoreCase("zombie") || spawner.equalsIgnoreCase("giant")) {
                    i = new ItemStack(getMaterial("ZOMBIE_HEAD"));
                    i.setDurability((short) 2);
                } else if (spawner.equalsIgnoreCase("creeper")) {
                    i = new ItemStack(getMaterial("CREEPER_HEAD"));
                    i.setDurability((short) 4);
                } else if (spawner.equalsIgnoreCase("ender_dragon")) {
                    i = new ItemStack(getMaterial("DRAGON_HEAD"));
                    i.setDurability((short) 5);
                } else {
                    i = new ItemStack(getMaterial("PLAYER_HEAD"));
                    i.setDurability((short) 3);
                }
                ItemMeta m = i.getItemMeta();
                NamedOwner owner = map.get(spawner);
                m.setDisplayName(ChatColor.GREEN + spawner.toLowerCase());
                if (m instanceof SkullMeta && i.getDurability() == 3) {
                    if (owner != null)
                        ((SkullMeta) m).setOwner(owner.getName());
                }
                List<String> lore = new ArrayList<>();
                if (Spawners.permissions.hasPermission(player, "spawner.change." + spawner.toLowerCase())) {
                    lore.add(ChatColor.YELLOW + Spawners.language.translateColored("AccessTo") + ChatColor.GOLD + "/spawner change " + spawner.toLowerCase());
                    if (player.isOp())
                        lore.add(ChatColor.DARK_GRAY + " > " + "spawner.change." + spawner.toLowerCase());
                }
                if (Spawners.permissions.hasPermission(player, "spawner.give." + spawner.toLowerCase())) {
                    lore.add(ChatColor.YELLOW + Spawners.language.translateColored("AccessTo") + ChatColor.GOLD + "/spawner give " + spawner.toLowerCase());
                    if (player.isOp())
                        lore.add(ChatColor.DARK_GRAY + " > " + "spawner.give." + spawner.toLowerCase());
                }
                m.setLore(lore);
                i.setItemMeta(m);
                if (i.getDurability() == 3 && owner != null) {
                    i = SkullUtils.applySkull(i, owner);
                }
                items.add(i);
            }
        }

        int size = items.size();
        if (size == 0) {
            return CommandResult.noPermission();
        }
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

    public static Material getMaterial(String material) {
        return getFirstMaterial(new String[]{material, "SKULL_ITEM", "SKULL"});
    }

    public static Material getFirstMaterial(String[] materials) {
        for (String material : materials) {
            Material m = (Material) MobHeads.getMaterialsByName().get(material);
            if (m != null) return m;
            m = Material.getMaterial(material);
            if (m != null) return m;
        }
        return null;
    }

}
