package be.telmemex.spawners.core.chat;

import be.telmemex.spawners.core.util.ServerVersion;

/**
 * Finds the server's own classes, which live in the versioned package
 * net.minecraft.server.<version>.
 */
class NmsClassLookup {

	public static Class<?> fromName(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + ServerVersion.getVersion() + "." + name);
	}
}
