// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.block;

public interface BlockState {
    boolean update();
}
