/*
 * Chooses the messenger for the running server by building candidates and returning the first
 * whose isSupported probe passes, logging which one won. ServerVersion checks narrow which
 * candidates are tried. TellrawChatSender, whose probe always passes, is the final fallback.
 * createFor then applies a language to whichever sender was chosen.
 */
package be.telmemex.spawners.core.chat;

import org.bukkit.plugin.java.JavaPlugin;

import be.telmemex.spawners.core.util.ServerVersion;

public class ChatSenderFactory {

	// Tries the packet based senders from newest to oldest and falls back to /tellraw
	public static BaseMessenger create(JavaPlugin plugin) {
        if (ServerVersion.isAtLeast(1,8)) {
            // Every candidate built here runs the LocalizedMessenger constructor, which copies and
            // rewrites the language files, so a failed probe still costs that work.
            BaseMessenger sender = new ChatSender1_8(plugin);
            if (sender.isSupported()) {
                plugin.getLogger().info("Using 1.8+ custom packets to send chat messages");
                return sender;
            }
            // On 1.8 and later servers, the single-argument 1.12 packet form is tried next when
            // the byte form is missing.
            sender = new ChatSender1_12(plugin);
            if (sender.isSupported()) {
                plugin.getLogger().info("Using 1.12+ custom packets to send chat messages");
                return sender;
            }
        }
		if (ServerVersion.isAtLeast(1, 8)) {
			BaseMessenger sender = new ChatSender1_8(plugin);
			if (sender.isSupported()) {
				plugin.getLogger().info("Using 1.8+ custom packets to send chat messages");
				return sender;
			}
		}
		// isVersion, not isAtLeast, so this branch runs only on 1.7 servers. It tries the standard
		// NMS names first and then the Forge-mapped ones.
		if (ServerVersion.isVersion(1, 7)) {
			BaseMessenger sender = new ChatSender1_7(plugin);
			if (sender.isSupported()) {
				plugin.getLogger().info("Using 1.7 custom packets to send chat messages");
				return sender;
			}

			sender = new ForgeChatSender(plugin);
			if (sender.isSupported()) {
				plugin.getLogger().info("Using 1.7 custom packets to send chat messages for (k)cauldron");
				return sender;
			}
		}
		if (ServerVersion.isVersion(1, 6)) {
			BaseMessenger sender = new ChatSender1_6(plugin);
			if (sender.isSupported()) {
				plugin.getLogger().info("Using 1.6 regular chat messages");
				return sender;
			}
		}

		// Reached when no version branch produced a supported sender, including servers older than
		// 1.6.
		plugin.getLogger().info("Using /tellraw to send chat messages");
		return new TellrawChatSender(plugin);
	}

	public static TellrawChatSender createTellraw(JavaPlugin plugin) {
		return new TellrawChatSender(plugin);
	}

	public static BaseMessenger createFor(JavaPlugin plugin, String language) {
		BaseMessenger messager = create(plugin);
		// An unknown language name leaves the default language null, and later translate calls
		// then throw.
		messager.setLanguage(language);
		return messager;
	}

}
