// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment SILK_TOUCH = new Enchantment(33, "silk_touch");

    private final int id;
    private final String name;

    public Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The legacy numeric id. */
    public int getId() {
        return id;
    }

    /** The 1.13 id, such as "silk_touch". */
    public String getName() {
        return name;
    }
}
