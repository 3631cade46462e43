// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();

    void setLine(int index, String line);
}
