// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.event;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.SimplePluginManager;

/** The registrations live in the current server's SimplePluginManager, so none outlive that server. */
public class HandlerList {
    private static SimplePluginManager manager() {
        return (SimplePluginManager) Bukkit.getServer().getPluginManager();
    }

    public static List<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        return manager().getRegisteredListeners(plugin);
    }

    public static void unregisterAll(Listener listener) {
        manager().unregisterAll(listener);
    }
}
