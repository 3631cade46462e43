// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
