// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.potion;

public class PotionEffectType {
    private final int id;

    public PotionEffectType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
