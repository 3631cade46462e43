// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.command;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;

/** The console: named CONSOLE, has every permission; what it receives is printed as "[CONSOLE] text". */
public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) {
        this.server = server;
    }

    public String getName() {
        return "CONSOLE";
    }

    public boolean isOp() {
        return true;
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public void sendMessage(String message) {
        server.deliver("CONSOLE", message);
    }
}
