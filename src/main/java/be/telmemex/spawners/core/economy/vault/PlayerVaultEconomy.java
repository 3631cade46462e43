/*
 * VaultEconomy variant that passes OfflinePlayer objects straight to Vault's OfflinePlayer-based
 * calls instead of converting them to names first. The String overloads, the availability check
 * and the service lookup are inherited unchanged. As in the parent, these methods need isAvailable
 * to be true.
 */
package be.telmemex.spawners.core.economy.vault;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerVaultEconomy extends VaultEconomy {

    public PlayerVaultEconomy() {
        super();
    }

    @Deprecated
    public PlayerVaultEconomy(JavaPlugin plugin) {
        super(plugin);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return economy.getBalance(player);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return economy.has(player, amount);
    }

    @Override
    public void withdraw(OfflinePlayer player, double amount) {
        economy.withdrawPlayer(player, amount);
    }

    @Override
    public void deposit(OfflinePlayer player, double amount) {
        economy.depositPlayer(player, amount);
    }
}
