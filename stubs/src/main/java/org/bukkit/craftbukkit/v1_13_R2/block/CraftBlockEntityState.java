// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import net.minecraft.server.v1_13_R2.TileEntity;

import org.bukkit.block.Block;

/** A block state with the block's tile entity (the world's own, so loading into it changes the block). */
public class CraftBlockEntityState<T extends TileEntity> extends CraftBlockState {
    private final T tileEntity;

    public CraftBlockEntityState(Block block, T tileEntity) {
        super(block);
        this.tileEntity = tileEntity;
    }

    public T getTileEntity() {
        return tileEntity;
    }
}
