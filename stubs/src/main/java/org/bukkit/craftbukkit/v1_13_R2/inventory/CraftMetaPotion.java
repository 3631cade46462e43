// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/** A potion's meta; the stand-in keeps no custom effects in the tag, so there are none. */
public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {

    public boolean hasCustomEffects() {
        return false;
    }

    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>();
    }

    public CraftMetaPotion clone() {
        return (CraftMetaPotion) super.clone();
    }
}
