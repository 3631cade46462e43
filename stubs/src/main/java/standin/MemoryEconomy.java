// Stand-in for Vault (an economy plugin), not the real one: only what the Spawners plugin calls.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/** Vault's economy kept in memory: a balance per player name. */
public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    /** The plugin named Vault that provides this economy. */
    public JavaPlugin plugin(Server server) {
        JavaPlugin vault = new JavaPlugin() {
        };
        String yml = "name: Vault\nversion: standin\nmain: standin.MemoryEconomy\n";
        vault.init(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))),
                new File("plugins", "Vault"), null, null);
        return vault;
    }

    public double getBalance(String playerName) {
        Double balance = balances.get(playerName.toLowerCase());
        return balance == null ? 0 : balance;
    }

    public double getBalance(OfflinePlayer player) {
        return getBalance(player.getName());
    }

    public boolean has(String playerName, double amount) {
        return getBalance(playerName) >= amount;
    }

    public boolean has(OfflinePlayer player, double amount) {
        return has(player.getName(), amount);
    }

    /** Takes the amount unless the balance is short of it. */
    public boolean withdrawPlayer(String playerName, double amount) {
        if (amount < 0 || !has(playerName, amount)) {
            return false;
        }
        balances.put(playerName.toLowerCase(), getBalance(playerName) - amount);
        return true;
    }

    public boolean withdrawPlayer(OfflinePlayer player, double amount) {
        return withdrawPlayer(player.getName(), amount);
    }

    public boolean depositPlayer(String playerName, double amount) {
        if (amount < 0) {
            return false;
        }
        balances.put(playerName.toLowerCase(), getBalance(playerName) + amount);
        return true;
    }

    public boolean depositPlayer(OfflinePlayer player, double amount) {
        return depositPlayer(player.getName(), amount);
    }
}
