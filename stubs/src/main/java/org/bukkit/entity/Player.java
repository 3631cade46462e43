// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends OfflinePlayer, CommandSender {
    String getName();

    boolean isOp();

    String getDisplayName();

    GameMode getGameMode();

    int getLevel();

    void setLevel(int level);

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    Location getLocation();

    World getWorld();

    double getEyeHeight();

    /** The first block on the line of sight that is not one of the given legacy ids, at most maxDistance away. */
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

    /** The first block on the line of sight whose type is not in transparent, at most maxDistance away. */
    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    void openInventory(Inventory inventory);
}
