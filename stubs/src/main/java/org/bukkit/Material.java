// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit;

/** Materials with their legacy numeric id (the pre-1.13 id of the same block or item). */
public enum Material {
    AIR(0),
    STONE(1),
    SAPLING(6),
    WATER(8),
    LAVA(10),
    POWERED_RAIL(27),
    DETECTOR_RAIL(28),
    LONG_GRASS(31),
    DEAD_BUSH(32),
    YELLOW_FLOWER(37),
    RED_ROSE(38),
    BROWN_MUSHROOM(39),
    RED_MUSHROOM(40),
    TORCH(50),
    SPAWNER(52),
    REDSTONE_WIRE(55),
    SIGN_POST(63),
    WOODEN_DOOR(64),
    LADDER(65),
    RAILS(66),
    WALL_SIGN(68),
    LEVER(69),
    STONE_PLATE(70),
    IRON_DOOR_BLOCK(71),
    WOOD_PLATE(72),
    REDSTONE_TORCH_OFF(75),
    REDSTONE_TORCH_ON(76),
    STONE_BUTTON(77),
    SNOW(78),
    SUGAR_CANE_BLOCK(83),
    DIODE_BLOCK_OFF(93),
    DIODE_BLOCK_ON(94),
    PUMPKIN_STEM(104),
    MELON_STEM(105),
    VINE(106),
    FENCE_GATE(107),
    WATER_LILY(111),
    NETHER_WARTS(115),
    CARPET(171),
    DIAMOND_PICKAXE(278),
    SEEDS(295),
    SIGN(323),
    SUGAR_CANE(338),
    SKELETON_SKULL(397),
    ZOMBIE_HEAD(397),
    PLAYER_HEAD(397),
    CREEPER_HEAD(397),
    DRAGON_HEAD(397),
    PIG_SPAWN_EGG(383);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The legacy numeric id. */
    public int getId() {
        return id;
    }

    /** The material with exactly this name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
