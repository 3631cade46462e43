/*
 * Abstraction over a money backend: balance lookup, affordability check, withdraw and deposit,
 * each by player name or by OfflinePlayer, plus isAvailable to test whether the backend can be
 * used.
 */
package be.telmemex.spawners.core.economy;

import org.bukkit.OfflinePlayer;

public interface EconomyProvider {

    double getBalance(String playerName);

    double getBalance(OfflinePlayer player);

    boolean has(String playerName, double amount);

    boolean has(OfflinePlayer player, double amount);

    void withdraw(String playerName, double amount);

    void withdraw(OfflinePlayer player, double amount);

    void deposit(String playerName, double amount);

    void deposit(OfflinePlayer player, double amount);

    boolean isAvailable();
}
