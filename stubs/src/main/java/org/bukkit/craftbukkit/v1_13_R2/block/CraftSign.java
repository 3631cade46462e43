// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import net.minecraft.server.v1_13_R2.TileEntitySign;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;

/** The sign's lines as they were when the state was taken; update() writes them back. */
public class CraftSign extends CraftBlockEntityState<TileEntitySign> implements Sign {
    private final String[] lines;

    public CraftSign(Block block, TileEntitySign tileEntity) {
        super(block, tileEntity);
        lines = tileEntity.lines.clone();
    }

    public String[] getLines() {
        return lines;
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update() {
        if (!super.update()) {
            return false;
        }
        System.arraycopy(lines, 0, getTileEntity().lines, 0, 4);
        return true;
    }
}
