/*
 * Messenger with no JSON packet support, where every send ends in a plain sendMessage call. JSON
 * given for players is parsed, flattened to plain text by JSONChatBuilder and then passed to
 * sendRaw, which converts '&' color codes.
 */
package be.telmemex.spawners.core.chat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import be.telmemex.spawners.core.json.JSONChatBuilder;

class ChatSender1_6  extends BaseMessenger {

	/**
	 * One parser instance is shared by every message this sender handles.
	 */
	JSONParser parser = new JSONParser();

	public ChatSender1_6(JavaPlugin plugin) {
		super(plugin);
	}

	public ChatSender1_6(JavaPlugin plugin, String language) {
		super(plugin, language);
	}

	@Override
	public void sendRaw(CommandSender receiver, String... messages) {
        if (receiver == null) return;
		for (String message : messages) {
			// Both branches do the same thing, so players and other senders get identical colored
			// plain text.
			if (receiver instanceof Player) {
				receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			} else {
				receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
			}
		}
	}

	@Override
	public void sendRawToPlayer(Player player, String... messages) {
        if (player == null) return;
		for (String message : messages)
			try {
				// Each message must parse as a top-level JSON array. A parse error is printed and
				// that message is skipped, while the remaining messages are still sent.
				JSONArray arr = (JSONArray) parser.parse(message);
				JSONChatBuilder chatBuilder = new JSONChatBuilder(arr);
				sendRaw(player, chatBuilder.toPlainText());
			} catch (ParseException e) {
				e.printStackTrace();
			}
	}

	@Override
	public boolean checkSupport(boolean printErrors) {
		return true;
	}
}
