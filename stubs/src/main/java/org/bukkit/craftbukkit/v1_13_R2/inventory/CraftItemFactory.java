// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;

public class CraftItemFactory implements ItemFactory {
    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    public static CraftItemFactory instance() {
        return INSTANCE;
    }

    /** A fresh meta for the material: none for air, a SkullMeta for heads. */
    public CraftMetaItem getItemMeta(Material material) {
        if (material == null || material == Material.AIR) {
            return null;
        }
        String name = material.name();
        if (name.endsWith("_SKULL") || name.endsWith("_HEAD")) {
            return new CraftMetaSkull();
        }
        return new CraftMetaItem();
    }
}
