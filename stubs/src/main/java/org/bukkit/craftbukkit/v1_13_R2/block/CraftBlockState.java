// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/** The block's type as it was when the state was taken. */
public class CraftBlockState implements BlockState {
    private final Block block;
    private final Material type;

    public CraftBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    /** False when the block is no longer of the state's type; then nothing is written. */
    public boolean update() {
        return block.getType() == type;
    }
}
