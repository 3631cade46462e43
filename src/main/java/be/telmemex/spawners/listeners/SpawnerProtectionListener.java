/*
 * Implements Bukkit's Listener interface so that it can be registered for server events.
 */
package be.telmemex.spawners.listeners;

import org.bukkit.event.Listener;

public class SpawnerProtectionListener implements Listener {

}
