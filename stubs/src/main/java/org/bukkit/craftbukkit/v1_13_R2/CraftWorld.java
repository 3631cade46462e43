// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_13_R2.TileEntity;
import net.minecraft.server.v1_13_R2.TileEntityMobSpawner;
import net.minecraft.server.v1_13_R2.TileEntitySign;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/** Blocks by position (air where nothing was set), their tile entities, and the items dropped. */
public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> types = new HashMap<>();
    private final Map<String, TileEntity> tileEntities = new HashMap<>();
    private final List<ItemStack> drops = new ArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Material getType(int x, int y, int z) {
        Material type = types.get(key(x, y, z));
        return type == null ? Material.AIR : type;
    }

    /** Sets the block; a new spawner or sign gets a fresh tile entity, and setting the same type changes nothing. */
    public void setType(int x, int y, int z, Material type) {
        if (getType(x, y, z) == type) {
            return;
        }
        String key = key(x, y, z);
        tileEntities.remove(key);
        if (type == Material.AIR) {
            types.remove(key);
            return;
        }
        types.put(key, type);
        if (type == Material.SPAWNER) {
            tileEntities.put(key, new TileEntityMobSpawner(x, y, z));
        } else if (type == Material.SIGN || type == Material.SIGN_POST || type == Material.WALL_SIGN) {
            tileEntities.put(key, new TileEntitySign(x, y, z));
        }
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }

    public void dropItem(Location location, ItemStack item) {
        drops.add(CraftItemStack.asCraftCopy(item));
    }

    /** The items dropped so far (the console prints and clears them). */
    public List<ItemStack> getDrops() {
        return drops;
    }
}
