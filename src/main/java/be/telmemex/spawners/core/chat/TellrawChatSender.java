/*
 * Messenger that needs no server internals. Plain text goes out through sendMessage with '&' codes
 * converted. JSON for players is delivered by running the tellraw command as the console. Its
 * probe always passes, which lets the factory return it last.
 */
package be.telmemex.spawners.core.chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

class TellrawChatSender extends BaseMessenger {

	public TellrawChatSender(JavaPlugin plugin) {
		super(plugin);
	}

	public TellrawChatSender(JavaPlugin plugin, String language) {
		super(plugin, language);
	}

	@Override
	public void sendRaw(CommandSender receiver, String... messages) {
		if (receiver == null) return;
		for (String message : messages) {
			if (receiver instanceof Player) {
				receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			} else {
				receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			}
		}
	}

	@Override
	public void sendRawToPlayer(Player player, String... jsons) {
		if (player == null) return;
		for (String json : jsons) {
			final Server server = Bukkit.getServer();
			// Builds a command of the form tellraw <name> <json>, so each string must be a
			// complete component. Each message dispatches its own command.
			server.dispatchCommand(server.getConsoleSender(), "tellraw " + player.getName() + " " + json);
		}

	}

	@Override
	public boolean checkSupport(boolean printErrors) {
		return true;
	}

}
