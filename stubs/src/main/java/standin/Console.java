// Stand-in for the Minecraft server (its console), not the real one: only what the Spawners plugin needs.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import net.minecraft.server.v1_13_R2.NBTTagCompound;
import net.minecraft.server.v1_13_R2.TileEntity;
import net.minecraft.server.v1_13_R2.TileEntityMobSpawner;
import net.minecraft.server.v1_13_R2.TileEntitySign;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_13_R2.block.CraftCreatureSpawner;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts a stand-in server with one plugin jar and runs console lines: lines that act as players,
 * print the world, run ticks; anything else is a console command.
 */
public class Console {
    private final CraftServer server;
    private final JavaPlugin plugin;
    private boolean stopped;

    /** A new server (Bukkit's current one) with the jar's plugin loaded and enabled; its data folder is serverDir/plugins/name. */
    public Console(File serverDir, File pluginJar) {
        server = new CraftServer();
        Bukkit.setServer(server);
        try {
            PluginClassLoader loader = new PluginClassLoader(pluginJar, Console.class.getClassLoader());
            PluginDescriptionFile description;
            try (InputStream in = loader.getResource("plugin.yml").openStream()) {
                description = new PluginDescriptionFile(in);
            }
            plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(server, description, new File(serverDir, "plugins/" + description.getName()), pluginJar, loader);
        } catch (Exception e) {
            throw new IllegalStateException("Could not load " + pluginJar, e);
        }
        server.registerCommands(plugin);
        server.getPluginManager().addPlugin(plugin);
        try {
            server.getPluginManager().enablePlugin(plugin);
            server.getLogger().info("Enabled " + plugin.getDescription().getFullName());
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), e);
        }
    }

    public CraftServer getServer() {
        return server;
    }

    /** Runs one console line, then one tick passes (tick lines run only their own ticks); gives the lines it printed. */
    public List<String> run(String line) {
        Bukkit.setServer(server);
        int start = server.getOutput().size();
        boolean ticked = false;
        try {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tick")) {
                int ticks = words.length > 1 ? number(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.getScheduler().tick();
                }
                ticked = true;
            } else if (!words[0].isEmpty()) {
                execute(line.replaceAll("^\\s+", ""), words);
            }
        } catch (BadLine e) {
            server.print(e.getMessage());
        } catch (RuntimeException e) {
            server.getLogger().log(Level.SEVERE, "Error running '" + line + "'", e);
            server.print("Error: " + e);
        }
        // In the game the server ticks on its own, 20 times a second; here time moves only when a
        // line runs, one tick per line or the count a tick line asks for.
        if (!ticked && !stopped) {
            server.getScheduler().tick();
        }
        return new ArrayList<>(server.getOutput().subList(start, server.getOutput().size()));
    }

    /** Disables the plugin (onDisable), as the line "stop" does. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        Bukkit.setServer(server);
        server.print("Stopping the server");
        try {
            server.getPluginManager().disablePlugin(plugin);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), e);
        }
    }

    private void execute(String line, String[] w) {
        CraftWorld world = server.getWorld();
        switch (w[0]) {
            case "join": {
                args(w, 2, "join <player> [uuid]");
                UUID uuid = w.length > 2 ? uuid(w[2]) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes(StandardCharsets.UTF_8));
                server.addPlayer(new CraftPlayer(server, w[1], uuid));
                server.print(w[1] + " joined the game");
                break;
            }
            case "op":
                args(w, 2, "op <player>");
                player(w[1]).setOp(true);
                server.print("Opped " + w[1]);
                break;
            case "perm":
                args(w, 3, "perm <player> <node>");
                player(w[1]).addPermission(w[2]);
                server.print("Gave " + w[2] + " to " + w[1]);
                break;
            case "money":
                args(w, 3, "money <player> <amount>");
                server.getEconomy().depositPlayer(player(w[1]), decimal(w[2]));
                server.print("Balance of " + w[1] + ": " + server.getEconomy().getBalance(player(w[1])));
                break;
            case "balance":
                args(w, 2, "balance <player>");
                server.print("Balance of " + w[1] + ": " + server.getEconomy().getBalance(player(w[1])));
                break;
            case "exp":
                args(w, 3, "exp <player> <levels>");
                player(w[1]).setLevel(number(w[2]));
                server.print("Exp level of " + w[1] + ": " + player(w[1]).getLevel());
                break;
            case "gamemode": {
                args(w, 3, "gamemode <player> <survival|creative>");
                CraftPlayer player = player(w[1]);
                try {
                    player.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                } catch (IllegalArgumentException e) {
                    throw new BadLine("Unknown game mode: " + w[2]);
                }
                server.print("Game mode of " + w[1] + ": " + player.getGameMode());
                break;
            }
            case "hold": {
                args(w, 3, "hold <player> <material> [enchantment] | hold <player> slot <n>");
                CraftPlayer player = player(w[1]);
                CraftInventoryPlayer inventory = (CraftInventoryPlayer) player.getInventory();
                if (w[2].equals("slot")) {
                    args(w, 4, "hold <player> slot <n>");
                    int slot = number(w[3]);
                    if (slot < 0 || slot >= inventory.getSize()) {
                        throw new BadLine("No slot " + slot);
                    }
                    inventory.setHeldItemSlot(slot);
                } else {
                    ItemStack item = new ItemStack(material(w[2]), 1);
                    if (w.length > 3) {
                        item.addUnsafeEnchantment(enchantment(w[3]), 1);
                    }
                    inventory.setItemInMainHand(item);
                }
                server.print(w[1] + " holds " + player.getItemInHand());
                break;
            }
            case "as":
                args(w, 3, "as <player> <command>");
                server.dispatchCommand(player(w[1]), line.split("\\s+", 3)[2]);
                break;
            case "look": {
                args(w, 5, "look <player> <x> <y> <z>");
                CraftPlayer player = player(w[1]);
                Block block = block(w, 2);
                player.setTarget(block);
                server.print(w[1] + " looks at " + where(block) + " (" + block.getType() + ")");
                break;
            }
            case "setblock": {
                args(w, 5, "setblock <x> <y> <z> <material> [mob]");
                Block block = block(w, 1);
                Material type = material(w[4]);
                EntityType mob = w.length > 5 ? mob(w[5]) : null;
                block.setType(type);
                if (mob != null && ((CraftBlock) block).getTileEntity() instanceof TileEntityMobSpawner) {
                    ((TileEntityMobSpawner) ((CraftBlock) block).getTileEntity()).setMob("minecraft:" + mob.getName());
                }
                server.print("Set " + where(block) + " to " + type + (mob != null ? " " + mob : ""));
                break;
            }
            case "place": {
                args(w, 5, "place <player> <x> <y> <z>");
                CraftPlayer player = player(w[1]);
                Block block = block(w, 2);
                ItemStack item = player.getItemInHand();
                if (item.getType() == Material.AIR) {
                    throw new BadLine(w[1] + " holds nothing to place");
                }
                Material before = block.getType();
                // Unlike the game, which places only into air or replaceable blocks, this
                // overwrites whatever block is there.
                block.setType(item.getType());
                BlockPlaceEvent event = new BlockPlaceEvent(block, item, player);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    block.setType(before);
                    server.print("Placing " + item.getType() + " at " + where(block) + " was cancelled");
                } else {
                    // The game leaves a creative player's stack unchanged when placing; here one
                    // item is taken in every game mode.
                    item.setAmount(item.getAmount() - 1);
                    if (item.getAmount() <= 0) {
                        player.getInventory().setItemInMainHand(null);
                    }
                    server.print(w[1] + " placed " + block.getType() + " at " + where(block));
                }
                break;
            }
            case "break": {
                args(w, 5, "break <player> <x> <y> <z>");
                CraftPlayer player = player(w[1]);
                Block block = block(w, 2);
                Material before = block.getType();
                if (before == Material.AIR) {
                    throw new BadLine("No block at " + where(block));
                }
                BlockBreakEvent event = new BlockBreakEvent(block, player);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    server.print("Breaking " + before + " at " + where(block) + " was cancelled; the block is " + block.getType());
                } else {
                    // Unlike the game, breaking here drops no items and ignores game mode and
                    // tools; the block just turns to air unless a handler already changed its
                    // type.
                    if (block.getType() == before) {
                        block.setType(Material.AIR);
                    }
                    server.print(w[1] + " broke " + before + " at " + where(block));
                }
                break;
            }
            case "sign": {
                args(w, 6, "sign <player> <x> <y> <z> <line1>|<line2>|<line3>|<line4>");
                CraftPlayer player = player(w[1]);
                Block block = block(w, 2);
                String[] lines = Arrays.copyOf(line.split("\\s+", 6)[5].split("\\|", -1), 4);
                for (int i = 0; i < 4; i++) {
                    lines[i] = lines[i] == null ? "" : lines[i];
                }
                // In the game a sign can only be written once it has been placed; here a block
                // with no sign tile entity is first turned into a SIGN.
                if (!(((CraftBlock) block).getTileEntity() instanceof TileEntitySign)) {
                    block.setType(Material.SIGN);
                }
                SignChangeEvent event = new SignChangeEvent(block, player, lines);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    server.print("Writing the sign at " + where(block) + " was cancelled");
                } else {
                    TileEntitySign sign = (TileEntitySign) ((CraftBlock) block).getTileEntity();
                    for (int i = 0; i < 4; i++) {
                        sign.lines[i] = event.getLine(i) == null ? "" : event.getLine(i);
                    }
                    server.print(w[1] + " wrote the sign at " + where(block) + ": " + String.join("|", sign.lines));
                }
                break;
            }
            case "click": {
                args(w, 5, "click <player> <x> <y> <z> [left]");
                CraftPlayer player = player(w[1]);
                Block block = block(w, 2);
                boolean left = w.length > 5 && w[5].equals("left");
                ItemStack item = player.getItemInHand();
                PlayerInteractEvent event = new PlayerInteractEvent(player, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
                        item.getType() == Material.AIR ? null : item, block);
                server.getPluginManager().callEvent(event);
                server.print(w[1] + (left ? " left" : " right") + "-clicked " + block.getType() + " at " + where(block) + (event.isCancelled() ? " (cancelled)" : ""));
                // As in the game: a spawn egg used on a spawner sets its mob.
                if (!event.isCancelled() && !left && block.getType() == Material.SPAWNER && item.getType().name().endsWith("_SPAWN_EGG")) {
                    EntityType mob = CraftCreatureSpawner.byId(item.getType().name().replace("_SPAWN_EGG", ""));
                    if (mob != null) {
                        ((TileEntityMobSpawner) ((CraftBlock) block).getTileEntity()).setMob("minecraft:" + mob.getName());
                        server.print("The spawner at " + where(block) + " now spawns " + mob);
                    }
                }
                break;
            }
            case "explode": {
                args(w, 5, "explode <x> <y> <z> <radius>");
                int x = number(w[1]), y = number(w[2]), z = number(w[3]), r = number(w[4]);
                List<Block> blocks = new ArrayList<>();
                // Unlike the game's explosion, which casts rays and weighs each block's blast
                // resistance, this takes every non-air block within radius r of the centre; for
                // example r = 1 checks 27 positions and keeps the 7 whose dx²+dy²+dz² is at most
                // 1, the centre and its six face neighbours.
                for (int dx = -r; dx <= r; dx++) {
                    for (int dy = -r; dy <= r; dy++) {
                        for (int dz = -r; dz <= r; dz++) {
                            Block block = world.getBlockAt(x + dx, y + dy, z + dz);
                            if (dx * dx + dy * dy + dz * dz <= r * r && block.getType() != Material.AIR) {
                                blocks.add(block);
                            }
                        }
                    }
                }
                EntityExplodeEvent event = new EntityExplodeEvent(new Location(world, x, y, z), blocks);
                server.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    server.print("The explosion at " + x + " " + y + " " + z + " was cancelled");
                } else {
                    // The game drops items for destroyed blocks according to the event's yield;
                    // here they only turn to air.
                    for (Block block : event.blockList()) {
                        block.setType(Material.AIR);
                    }
                    server.print("The explosion at " + x + " " + y + " " + z + " destroyed " + event.blockList().size() + " blocks");
                }
                break;
            }
            case "block": {
                args(w, 4, "block <x> <y> <z>");
                Block block = block(w, 1);
                BlockState state = block.getState();
                StringBuilder text = new StringBuilder(where(block) + ": " + block.getType());
                if (state instanceof CreatureSpawner) {
                    text.append(" mob=").append(((CreatureSpawner) state).getSpawnedType());
                }
                if (state instanceof org.bukkit.block.Sign) {
                    text.append(" lines=").append(String.join("|", ((org.bukkit.block.Sign) state).getLines()));
                }
                TileEntity tileEntity = ((CraftBlock) block).getTileEntity();
                if (tileEntity != null) {
                    text.append(" tag=").append(tileEntity.save(new NBTTagCompound()));
                }
                server.print(text.toString());
                break;
            }
            case "inv": {
                args(w, 2, "inv <player>");
                CraftPlayer player = player(w[1]);
                ItemStack[] contents = player.getInventory().getContents();
                server.print("Inventory of " + w[1] + " (holding slot " + player.getInventory().getHeldItemSlot() + "):");
                for (int i = 0; i < contents.length; i++) {
                    if (contents[i] != null) {
                        server.print("  " + i + ": " + contents[i]);
                    }
                }
                break;
            }
            case "drops":
                server.print("Dropped items: " + world.getDrops().size());
                for (ItemStack item : world.getDrops()) {
                    server.print("  " + item);
                }
                world.getDrops().clear();
                break;
            case "tab": {
                args(w, 3, "tab <player|console> <partial command>");
                CommandSender sender = w[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player(w[1]);
                server.print("Completions: " + server.tabComplete(sender, line.split("\\s+", 3)[2]));
                break;
            }
            case "stop":
                stop();
                break;
            default:
                server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static class BadLine extends RuntimeException {
        BadLine(String message) {
            super(message);
        }
    }

    private static void args(String[] words, int count, String usage) {
        if (words.length < count) {
            throw new BadLine("Usage: " + usage);
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new BadLine("Unknown player: " + name);
        }
        return player;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new BadLine("Not a number: " + text);
        }
    }

    private static double decimal(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new BadLine("Not a number: " + text);
        }
    }

    private static UUID uuid(String text) {
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            throw new BadLine("Not a UUID: " + text);
        }
    }

    private static Material material(String name) {
        Material material = Material.getMaterial(name.toUpperCase());
        if (material == null) {
            throw new BadLine("Unknown material: " + name);
        }
        return material;
    }

    private static EntityType mob(String name) {
        EntityType mob = CraftCreatureSpawner.byId(name);
        if (mob == null) {
            try {
                mob = EntityType.valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                throw new BadLine("Unknown mob: " + name);
            }
        }
        return mob;
    }

    /** The enchantment constant of that name, such as silk_touch. */
    private static Enchantment enchantment(String name) {
        for (Field field : Enchantment.class.getFields()) {
            if (field.getType() == Enchantment.class && field.getName().equalsIgnoreCase(name)) {
                try {
                    return (Enchantment) field.get(null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new BadLine("Unknown enchantment: " + name);
    }

    private Block block(String[] words, int from) {
        return server.getWorld().getBlockAt(number(words[from]), number(words[from + 1]), number(words[from + 2]));
    }

    private static String where(Block block) {
        return block.getX() + " " + block.getY() + " " + block.getZ();
    }

    /** Starts the server with the plugin jar args[0] (data in the working directory) and runs standard input's lines until stop. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("Usage: java -jar standin-server.jar <plugin jar>");
            System.exit(2);
        }
        Console console = new Console(new File("."), new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!console.stopped && (line = in.readLine()) != null) {
            console.run(line);
        }
        console.stop();
        System.exit(0);
    }
}
