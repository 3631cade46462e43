package be.telmemex.spawners.core.permission;

import org.bukkit.command.CommandSender;

/**
 * Decides whether a sender holds a permission node.
 */
public interface PermissionChecker {

    boolean hasPermission(CommandSender sender, String node);
}
