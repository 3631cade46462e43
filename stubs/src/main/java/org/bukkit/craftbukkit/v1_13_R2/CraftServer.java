// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_13_R2.MinecraftServer;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_13_R2.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_13_R2.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import net.milkbowl.vault.economy.Economy;
import standin.MemoryEconomy;

/**
 * The stand-in server: its players, one world, plugins, scheduler, services (Vault's economy among them),
 * the plugins' commands, and every line printed so far.
 */
public class CraftServer implements Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final MinecraftServer console = new MinecraftServer();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final CraftConsoleCommandSender consoleSender = new CraftConsoleCommandSender(this);
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final MemoryEconomy economy = new MemoryEconomy();
    private final List<String> output = new ArrayList<>();

    public CraftServer() {
        Plugin vault = economy.plugin(this);
        pluginManager.addPlugin(vault);
        pluginManager.enablePlugin(vault);
        servicesManager.register(Economy.class, economy, vault);
    }

    public MinecraftServer getServer() {
        return console;
    }

    /** Prints the text and keeps each of its lines. */
    public void print(String text) {
        for (String line : text.split("\n", -1)) {
            System.out.println(line);
            output.add(line);
        }
    }

    /** What a player or the console receives: each of its lines printed as "[name] line". */
    public void deliver(String name, String message) {
        for (String line : message.split("\n", -1)) {
            print("[" + name + "] " + line);
        }
    }

    public List<String> getOutput() {
        return output;
    }

    public MemoryEconomy getEconomy() {
        return economy;
    }

    public String getBukkitVersion() {
        return "1.13.2-R0.1-SNAPSHOT";
    }

    public Logger getLogger() {
        return logger;
    }

    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    public CraftScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ItemFactory getItemFactory() {
        return CraftItemFactory.instance();
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public CraftPlayer getPlayer(String name) {
        // Only an exact name, in any case, is found here, while CraftBukkit also matches the
        // closest online player whose name starts with the text.
        return players.get(name.toLowerCase());
    }

    public void addPlayer(CraftPlayer player) {
        players.put(player.getName().toLowerCase(), player);
    }

    public List<World> getWorlds() {
        return Collections.<World>singletonList(world);
    }

    public CraftWorld getWorld(String name) {
        // Case matters here, unlike CraftBukkit, which looks worlds up by lower-cased name.
        return world.getName().equals(name) ? world : null;
    }

    public CraftWorld getWorld() {
        return world;
    }

    /** A PluginCommand for each command of the plugin's plugin.yml. */
    public void registerCommands(Plugin plugin) {
        for (String name : plugin.getDescription().getCommands().keySet()) {
            // Only the command names are keyed here, while Bukkit also registers a command's
            // aliases and its name prefixed with the plugin's.
            commands.put(name.toLowerCase(), new PluginCommand());
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** The plugin's command of that name or alias, else the server's own tellraw, else "Unknown command". */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ");
        String label = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = getPluginCommand(label);
        if (command != null) {
            try {
                return command.execute(sender, label, args);
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                return false;
            }
        }
        if (label.equalsIgnoreCase("tellraw") && args.length >= 2 && sender.hasPermission("minecraft.command.tellraw")) {
            CraftPlayer player = getPlayer(args[0]);
            if (player == null) {
                sender.sendMessage("No player was found");
                return false;
            }
            // The rest of the line is sent as plain text, while the real tellraw reads it as a
            // JSON text component.
            player.sendMessage(line.split(" ", 3)[2]);
            return true;
        }
        sender.sendMessage("Unknown command");
        return false;
    }

    /** The completions of the plugin's command for the partial line (empty for others). */
    public List<String> tabComplete(CommandSender sender, String partialLine) {
        String[] parts = (partialLine.startsWith("/") ? partialLine.substring(1) : partialLine).split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            return new ArrayList<>();
        }
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public Inventory createInventory(Player owner, int size, String title) {
        return new CraftInventory(size, title);
    }
}
