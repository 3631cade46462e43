// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public interface World {
    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    /** Drops the item at the location; the world keeps it. */
    void dropItem(Location location, ItemStack item);
}
