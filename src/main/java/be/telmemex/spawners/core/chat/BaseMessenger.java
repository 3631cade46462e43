/*
 * Adds '&' color-code handling on top of LocalizedMessenger: both methods convert the codes to
 * chat colors, either directly or on a translated key, and then hand the text to the subclass's
 * sendRaw.
 */
package be.telmemex.spawners.core.chat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BaseMessenger extends LocalizedMessenger {

	public BaseMessenger(JavaPlugin plugin) {
		super(plugin);
	}

	public BaseMessenger(JavaPlugin plugin, String language) {
		super(plugin, language);
	}

	public void sendColored(CommandSender receiver, String... messages) {
		for (int i = 0; i < messages.length; i++) {
			// Each array slot is overwritten, so an array passed in by the caller holds the
			// converted strings after the call.
			messages[i] = ChatColor.translateAlternateColorCodes('&', messages[i]);
		}
		sendRaw(receiver, messages);
	}

    public void sendTranslatedColored(CommandSender receiver, String string) {
        sendRaw(receiver, translateColored(string));
    }

}
