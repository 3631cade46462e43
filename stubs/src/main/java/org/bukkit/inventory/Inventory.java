// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    String getTitle();

    /** Every slot; an empty slot is null. */
    ItemStack[] getContents();

    /** Puts the items into the first slots that take them; gives back what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
