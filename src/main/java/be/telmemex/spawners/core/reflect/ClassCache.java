package be.telmemex.spawners.core.reflect;

import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.util.OptionalValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches classes under a caller-chosen name. Only successful loads are stored.
 */
public class ClassCache {
    private Map<String, Class> classes = new HashMap<>();

    /**
     * Once a name is cached, later calls return that class and ignore classNames. A failed load is
     * not cached, so it is retried on every call.
     */
    public OptionalValue<Class> getOrLoad(String name, String... classNames) {
        OptionalValue<Class> cached = get(name);
        if (cached.isPresent()) {
            return cached;
        }

        Class clazz = loadFirst(classNames);
        if (clazz == null) {
            return OptionalValue.empty();
        }

        classes.put(name, clazz);
        return new OptionalValue<>(clazz);
    }

    public OptionalValue<Class> get(String name) {
        return new OptionalValue<>(classes.get(name));
    }

    protected Class loadFirst(String... classNames) {
        String bukkitVersion = ServerVersion.getVersion();

        // Candidates are tried in order, and the first one that loads wins.
        for (String className : classNames) {
            // attempt to classLoad from the string given
            try {
                return Class.forName(className);
            } catch (Exception exception) {
                // attempt to classLoad with version filled in
                try {
                    // Inserts the version segment after the package prefix, so
                    // "net.minecraft.server.NBTTagList" becomes
                    // "net.minecraft.server.<version>.NBTTagList". The optional group keeps an
                    // already-versioned name from getting the segment twice.
                    return Class.forName(className.replaceAll("net\\.minecraft\\.server(\\." + bukkitVersion + ")?", "net.minecraft.server." + bukkitVersion).replaceAll("org\\.bukkit\\.craftbukkit(\\." + bukkitVersion + ")?", "org.bukkit.craftbukkit." + bukkitVersion));
                } catch (Exception ex) {
                    // class not found, continue loading
                }
            }
        }

        return null;
    }
}
