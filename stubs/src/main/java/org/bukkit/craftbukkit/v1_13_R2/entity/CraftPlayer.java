// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** An online player: what it receives is printed as "[name] text" and kept by the server. */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private Block target;

    public CraftPlayer(CraftServer server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An operator has every permission; anyone else only the nodes granted. */
    public boolean hasPermission(String node) {
        // Ops pass every check here, while Bukkit's permission system denies an op any node whose
        // default is false.
        return op || permissions.contains(node.toLowerCase());
    }

    public void addPermission(String node) {
        permissions.add(node.toLowerCase());
    }

    public void sendMessage(String message) {
        server.deliver(name, message);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public World getWorld() {
        return server.getWorlds().get(0);
    }

    /**
     * This is a fixed spot in the first world, whereas a player on a live server reports where it
     * actually stands.
     */
    public Location getLocation() {
        return new Location(getWorld(), 0.5, 64, 0.5);
    }

    public double getEyeHeight() {
        return 1.62;
    }

    /** The block the player looks at (set by the console's look), else the block where the player stands. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        // This stub ignores the transparent set and maxDistance, while CraftBukkit traces the line
        // of sight.
        return target != null ? target : getWorld().getBlockAt(getLocation());
    }

    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return getTargetBlock((HashSet<Byte>) null, maxDistance);
    }

    public void setTarget(Block target) {
        this.target = target;
    }

    public void openInventory(Inventory inventory) {
        sendMessage("opened inventory " + inventory.getTitle() + ":");
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                sendMessage("  " + item);
            }
        }
    }
}
