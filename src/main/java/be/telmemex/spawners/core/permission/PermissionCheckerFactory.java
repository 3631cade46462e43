package be.telmemex.spawners.core.permission;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PermissionCheckerFactory {

    /**
     * The checker goes by the sender's Bukkit permissions. The node "none", SimpleSign's default,
     * needs no permission.
     */
    public static PermissionChecker create(JavaPlugin plugin) {
        return new PermissionChecker() {
            @Override
            public boolean hasPermission(CommandSender sender, String node) {
                return node.equals("none") || sender.hasPermission(node);
            }
        };
    }
}
