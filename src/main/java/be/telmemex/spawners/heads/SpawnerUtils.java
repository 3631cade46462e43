/*
 * Static helpers for spawners: a configured mob whitelist, entity-name lookups, head owners per
 * mob, and chat or lore text with {mob} and {player} placeholders and & color codes. Item and
 * block operations are delegated to one item factory and one block access object. Both are picked
 * once at class initialization from the server version. The static blocks run in textual order, so
 * the plugin instance and its config must be ready before this class is first touched.
 */
package be.telmemex.spawners.heads;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.spawner.LegacySpawnerAccess;
import be.telmemex.spawners.spawner.ModernSpawnerAccess;
import be.telmemex.spawners.spawner.Spawner19Access;
import be.telmemex.spawners.spawner.SpawnerAccess;
import be.telmemex.spawners.item.LegacySpawnerItem;
import be.telmemex.spawners.item.ModernSpawnerItem;
import be.telmemex.spawners.item.Spawner19Item;
import be.telmemex.spawners.item.SpawnerItemFactory;
import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.owners.NamedOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpawnerUtils {

    /**
     * Holds lowercased entries so they compare directly with lowercased EntityType names.
     */
    private static List<String> whitelist = new ArrayList<>();

    static {
        // Non-string entries are skipped. If the key is absent, Bukkit's getList returns null and
        // the loop throws, failing class initialization.
        List<?> configured = Spawners.instance.getConfig().getList("whitelist");
        for (Object el : configured) {
            if (el instanceof String)
                whitelist.add(((String) el).toLowerCase());
        }
    }

    public static List<String> getAllMobNames() {
        List<String> mobs = new LinkedList<>();
        // Lists every EntityType in enum order, lowercased from toString.
        for (EntityType type : EntityType.values()) {
            String name = type.toString().toLowerCase();
            mobs.add(name);
        }
        return mobs;
    }

    public static List<String> getWhitelistedMobNames() {
        List<String> mobs = new LinkedList<>();
        for (EntityType type : EntityType.values()) {
            String name = type.toString().toLowerCase();
            if (whitelist.contains(name))
                mobs.add(name);
        }
        return mobs;
    }

    /**
     * Each whitelisted mob tries three keys in turn. For "cave_spider" these are "cave_spider",
     * "mhf_cave_spider" and "cavespider". If all three miss, the mob is still put in the map with
     * a null owner.
     */
    public static Map<String, NamedOwner> getMobHeadOwners() {
        Map<String, NamedOwner> owners = new HashMap<>();
        for (EntityType type : EntityType.values()) {
            String name = type.toString().toLowerCase();
            if (whitelist.contains(name)) {
                NamedOwner owner = MobHeads.getHeadsByName().get(name);
                if (owner == null)
                    owner = MobHeads.getHeadsByName().get("mhf_" + name);
                if (owner == null)
                    owner = MobHeads.getHeadsByName().get(name.replace("_", ""));
                owners.put(name, owner);
            }
        }
        return owners;
    }

    public static String buildMessage(EntityType mob, String message) {
        String lowerName = mob.name().replace('_', ' ').toLowerCase();
        // Only the first letter is capitalized: CAVE_SPIDER becomes "cave spider" and then "Cave
        // spider".
        String name = lowerName.substring(0, 1).toUpperCase() + lowerName.substring(1);
        return ChatColor.translateAlternateColorCodes('&', message.replace("{mob}", name));
    }

    public static String buildPlayerMessage(EntityType mob, Player player, String message) {
        String lowerName = mob.name().replace('_', ' ').toLowerCase();
        String name = lowerName.substring(0, 1).toUpperCase() + lowerName.substring(1);
        // {player} is replaced before {mob}, and & color codes are translated only after both
        // substitutions.
        return ChatColor.translateAlternateColorCodes('&', message.replace("{player}", player.getName()).replace("{mob}", name));
    }

    /**
     * Edits the list in place, so it must support set. Null lines are left untouched.
     */
    public static void applyPlayerPlaceholders(Player player, List<String> lore) {
        for (int i = 0; i < lore.size(); i++) {
            String line = lore.get(i);
            if (line != null)
                lore.set(i, ChatColor.translateAlternateColorCodes('&', line.replace("{player}", player.getName())));
        }
    }

    public static void translateColors(List<String> lore) {
        for (int i = 0; i < lore.size(); i++) {
            String line = lore.get(i);
            if (line != null)
                lore.set(i, ChatColor.translateAlternateColorCodes('&', line));
        }
    }

    public static void giveSpawner(Player player, EntityType entityType, int amount, List<String> loreLines, String name) {
        itemFactory.giveSpawner(player, entityType, amount, loreLines, name);
    }

    public static void dropSpawner(Location location, EntityType entityType, int amount, List<String> loreLines, String name) {
        itemFactory.dropSpawner(location, entityType, amount, loreLines, name);
    }

    public static OptionalValue<EntityType> getSpawnerType(ItemStack spawner) {
        return itemFactory.getSpawnerType(spawner);
    }

    public static void setSpawnedType(Location location, EntityType type) {
        spawnerAccess.setSpawnedType(location, type);
    }

    public static OptionalValue<EntityType> getSpawnedType(Location location) {
        return spawnerAccess.getSpawnedType(location);
    }

    private static SpawnerAccess spawnerAccess;
    private static SpawnerItemFactory itemFactory;

    static {
        // At 1.13 or above the Modern pair is used, from 1.9 through 1.12 the 1.9 pair, and below
        // that the Legacy pair. The item factory and block access are always chosen together.
        if (ServerVersion.isAtLeast(1, 13)) {
            spawnerAccess = new ModernSpawnerAccess();
            itemFactory = new ModernSpawnerItem();
        } else if (ServerVersion.isAtLeast(1, 9)) {
            spawnerAccess = new Spawner19Access();
            itemFactory = new Spawner19Item();
        } else {
            spawnerAccess = new LegacySpawnerAccess();
            itemFactory = new LegacySpawnerItem();
        }
    }

    /**
     * Matches the input case-insensitively against either the enum constant name or getName.
     * "CAVE_SPIDER" and "cave_spider" both match the same constant. The first match in enum order
     * wins, and null is returned if none matches.
     */
    public static EntityType findEntityType(String mob) {
        mob = mob.toLowerCase();
        for (EntityType type : EntityType.values()) {
            if (type.name().toLowerCase().equals(mob) || type.getName() != null && type.getName().toLowerCase().equals(mob)) {
                return type;
            }
        }
        return null;
    }

    public static Material getSpawnerMaterial() {
        return spawnerMaterial;
    }

    private static Material spawnerMaterial;

    static {
        // Before 1.13 the material is looked up by name, first "SPAWNER" and then "MOB_SPAWNER".
        // It stays null if neither exists.
        if (ServerVersion.isAtLeast(1, 13))
            spawnerMaterial = Material.SPAWNER;
        if (spawnerMaterial == null)
            spawnerMaterial = MobHeads.getMaterialsByName().get("SPAWNER");
        if (spawnerMaterial == null)
            spawnerMaterial = MobHeads.getMaterialsByName().get("MOB_SPAWNER");
    }

    /**
     * Turns total experience into a level using three ranges checked in order. Up to 272, it is 17
     * points per level: 272 gives 16. From 273 to 886 the first square-root form applies: 500
     * gives sqrt(6841)+59 over 6, or 23. From 887 the second form applies: 887 gives (131+303)/14,
     * or 31. Negative input truncates toward zero, so -16 gives 0.
     */
    public static int calculateLevel(int totalXp) {
        int level;
        if (totalXp <= 272) {
            level = (totalXp) / 17;
        } else if (totalXp > 272 && totalXp < 887) {
            // This branch is tested before the next one, so values from 826 to 886 land here even
            // though they also satisfy the later condition.
            level = (int) ((Math.sqrt((24 * totalXp) - 5159) + 59) / 6);
        } else if (totalXp > 825) {
            level = (int) ((Math.sqrt((56 * totalXp) - 32511) + 303) / 14);
        } else {
            level = 0;
        }
        return level;
    }
}
