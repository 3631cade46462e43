package be.telmemex.spawners.core.util;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Server helpers. Versions are read from the server's Bukkit version, for example
 * "1.13.2-R0.1-SNAPSHOT" gives major 1 and minor 13.
 */
public class ServerVersion {

    private static int[] majorMinor() {
        String[] parts = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    public static boolean isAtLeast(int major, int minor) {
        int[] version = majorMinor();
        return version[0] > major || version[0] == major && version[1] >= minor;
    }

    public static boolean isVersion(int major, int minor) {
        int[] version = majorMinor();
        return version[0] == major && version[1] == minor;
    }

    /**
     * The version segment of the server's package, for example "v1_13_R2" for
     * org.bukkit.craftbukkit.v1_13_R2.
     */
    public static String getVersion() {
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

    /**
     * JSON chat needs a 1.7 or later server and UseFancyMessages set in the plugin's config.
     */
    public static boolean supportsJson(JavaPlugin plugin) {
        return isAtLeast(1, 7) && plugin.getConfig().getBoolean("UseFancyMessages");
    }

    public static boolean isPluginInstalled(String name) {
        return Bukkit.getServer().getPluginManager().getPlugin(name) != null;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return Bukkit.getOnlinePlayers();
    }
}
