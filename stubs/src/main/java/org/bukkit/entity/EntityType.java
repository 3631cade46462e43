// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.entity;

/** The mobs a spawner can hold: the 1.13 id (getName) and the legacy numeric id (getTypeId, -1 when none). */
public enum EntityType {
    /**
     * Only mobs a spawner can hold are listed; Bukkit's enum also has entries such as PLAYER,
     * ARMOR_STAND and DROPPED_ITEM, so values() and ordinals differ.
     */
    ELDER_GUARDIAN("elder_guardian", 4),
    WITHER_SKELETON("wither_skeleton", 5),
    STRAY("stray", 6),
    HUSK("husk", 23),
    ZOMBIE_VILLAGER("zombie_villager", 27),
    SKELETON_HORSE("skeleton_horse", 28),
    ZOMBIE_HORSE("zombie_horse", 29),
    DONKEY("donkey", 31),
    MULE("mule", 32),
    EVOKER("evoker", 34),
    VEX("vex", 35),
    VINDICATOR("vindicator", 36),
    ILLUSIONER("illusioner", 37),
    CREEPER("creeper", 50),
    SKELETON("skeleton", 51),
    SPIDER("spider", 52),
    GIANT("giant", 53),
    ZOMBIE("zombie", 54),
    SLIME("slime", 55),
    GHAST("ghast", 56),
    PIG_ZOMBIE("zombie_pigman", 57),
    ENDERMAN("enderman", 58),
    CAVE_SPIDER("cave_spider", 59),
    SILVERFISH("silverfish", 60),
    BLAZE("blaze", 61),
    MAGMA_CUBE("magma_cube", 62),
    ENDER_DRAGON("ender_dragon", 63),
    WITHER("wither", 64),
    BAT("bat", 65),
    WITCH("witch", 66),
    ENDERMITE("endermite", 67),
    GUARDIAN("guardian", 68),
    SHULKER("shulker", 69),
    PIG("pig", 90),
    SHEEP("sheep", 91),
    COW("cow", 92),
    CHICKEN("chicken", 93),
    SQUID("squid", 94),
    WOLF("wolf", 95),
    MUSHROOM_COW("mooshroom", 96),
    SNOWMAN("snow_golem", 97),
    OCELOT("ocelot", 98),
    IRON_GOLEM("iron_golem", 99),
    HORSE("horse", 100),
    RABBIT("rabbit", 101),
    POLAR_BEAR("polar_bear", 102),
    LLAMA("llama", 103),
    PARROT("parrot", 105),
    VILLAGER("villager", 120),
    TURTLE("turtle", -1),
    PHANTOM("phantom", -1),
    COD("cod", -1),
    SALMON("salmon", -1),
    PUFFERFISH("pufferfish", -1),
    TROPICAL_FISH("tropical_fish", -1),
    DROWNED("drowned", -1),
    DOLPHIN("dolphin", -1);

    private final String name;
    private final short typeId;

    EntityType(String name, int typeId) {
        this.name = name;
        this.typeId = (short) typeId;
    }

    public String getName() {
        return name;
    }

    public short getTypeId() {
        return typeId;
    }
}
