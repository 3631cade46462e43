// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.inventory.meta.SkullMeta;

/** A head's meta; the owner is the tag's SkullOwner.Name. */
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private String owner;

    void readFrom(NBTTagCompound tag) {
        super.readFrom(tag);
        if (tag.getCompound("SkullOwner").hasKey("Name")) {
            owner = tag.getCompound("SkullOwner").getString("Name");
        }
    }

    void writeTo(NBTTagCompound tag) {
        super.writeTo(tag);
        if (owner == null) {
            tag.remove("SkullOwner");
        } else if (!owner.equals(tag.getCompound("SkullOwner").getString("Name"))) {
            NBTTagCompound skullOwner = new NBTTagCompound();
            skullOwner.setString("Name", owner);
            tag.set("SkullOwner", skullOwner);
        }
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }
}
