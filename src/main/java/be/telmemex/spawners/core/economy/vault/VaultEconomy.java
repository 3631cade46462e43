/*
 * Implements EconomyProvider on top of the Vault Economy service, which is resolved once when the
 * object is constructed. If Vault is not enabled or no provider is registered, economy stays null
 * and isAvailable reports false. Every other method dereferences economy, so they may only be
 * called when isAvailable is true. The OfflinePlayer overloads take the player's name and delegate
 * to the String overloads.
 */
package be.telmemex.spawners.core.economy.vault;

import be.telmemex.spawners.core.economy.EconomyProvider;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class VaultEconomy implements EconomyProvider {

    /**
     * Shared with PlayerVaultEconomy, whose overrides call it directly; a provider registered
     * after construction is never picked up.
     */
    protected Economy economy = null;

    public VaultEconomy() {
        if (Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null) {
                economy = rsp.getProvider();
            }
        }
    }

    /**
     * Same lookup as the no-argument constructor, but it goes through the given plugin's server
     * instead of the static Bukkit accessor.
     */
    @Deprecated
    public VaultEconomy(JavaPlugin plugin) {
        if (plugin.getServer().getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null) {
                economy = rsp.getProvider();
            }
        }
    }

    @Override
    public double getBalance(String playerName) {
        return economy.getBalance(playerName);
    }

    /**
     * Delegating by name means a subclass that overrides the String variant also changes this one.
     */
    @Override
    public double getBalance(OfflinePlayer player) {
        return getBalance(player.getName());
    }

    @Override
    public boolean has(String playerName, double amount) {
        return economy.has(playerName, amount);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return has(player.getName(), amount);
    }

    @Override
    public void withdraw(String playerName, double amount) {
        economy.withdrawPlayer(playerName, amount);
    }

    @Override
    public void withdraw(OfflinePlayer player, double amount) {
        withdraw(player.getName(), amount);
    }

    @Override
    public void deposit(String playerName, double amount) {
        economy.depositPlayer(playerName, amount);
    }

    @Override
    public void deposit(OfflinePlayer player, double amount) {
        deposit(player.getName(), amount);
    }

    @Override
    public boolean isAvailable() {
        return economy != null;
    }
}
