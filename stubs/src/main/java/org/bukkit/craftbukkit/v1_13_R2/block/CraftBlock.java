// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import net.minecraft.server.v1_13_R2.TileEntity;
import net.minecraft.server.v1_13_R2.TileEntityMobSpawner;
import net.minecraft.server.v1_13_R2.TileEntitySign;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;

/** A position in the world; reads and writes go to the world. */
public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        // No physics or neighbour updates happen here, unlike CraftBukkit's setType, which applies
        // physics by default.
        world.setType(x, y, z, type);
    }

    public TileEntity getTileEntity() {
        return world.getTileEntity(x, y, z);
    }

    public BlockState getState() {
        TileEntity tileEntity = getTileEntity();
        if (tileEntity instanceof TileEntityMobSpawner) {
            return new CraftCreatureSpawner(this, (TileEntityMobSpawner) tileEntity);
        }
        if (tileEntity instanceof TileEntitySign) {
            return new CraftSign(this, (TileEntitySign) tileEntity);
        }
        return new CraftBlockState(this);
    }
}
