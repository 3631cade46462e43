// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName().toLowerCase(), plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() && plugin instanceof JavaPlugin) ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        // Bukkit's disablePlugin also cancels the plugin's scheduled tasks and unregisters its
        // services; this stub only flips the state and drops its listeners.
        if (plugin.isEnabled() && plugin instanceof JavaPlugin) ((JavaPlugin) plugin).setEnabled(false);
        unregisterAll(plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name.toLowerCase());
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge() || method.getAnnotation(EventHandler.class) == null) continue;
                if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
                method.setAccessible(true);
                listeners.add(new RegisteredListener(listener, plugin, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order here, while Bukkit orders them by EventPriority and
        // skips ignoreCancelled handlers once an event is cancelled.
        for (RegisteredListener registered : new ArrayList<>(listeners)) {
            if (!registered.takes(event)) continue;
            try {
                registered.callEvent(event);
            } catch (RuntimeException e) {
                server.getLogger().log(Level.SEVERE, e.getMessage(), e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    public List<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        List<RegisteredListener> result = new ArrayList<>();
        for (RegisteredListener registered : listeners) {
            if (registered.getPlugin() == plugin) result.add(registered);
        }
        return result;
    }

    public void unregisterAll(Listener listener) {
        for (Iterator<RegisteredListener> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().getListener() == listener) it.remove();
        }
    }

    public void unregisterAll(Plugin plugin) {
        for (Iterator<RegisteredListener> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().getPlugin() == plugin) it.remove();
        }
    }
}
