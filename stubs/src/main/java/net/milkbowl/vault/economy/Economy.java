// Stand-in for Vault (the economy API), not the real one: only what the Spawners plugin calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(String playerName);

    double getBalance(OfflinePlayer player);

    boolean has(String playerName, double amount);

    boolean has(OfflinePlayer player, double amount);

    boolean withdrawPlayer(String playerName, double amount);

    boolean withdrawPlayer(OfflinePlayer player, double amount);

    boolean depositPlayer(String playerName, double amount);

    boolean depositPlayer(OfflinePlayer player, double amount);
}
