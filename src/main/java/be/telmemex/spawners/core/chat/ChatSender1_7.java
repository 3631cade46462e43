/*
 * Delivers chat to players as JSON chat packets built by reflection on the server's NMS classes,
 * and to other senders as colored plain text. For players, both sendRaw and sendRawToPlayer end in
 * sendChatPacket. Subclasses override checkSupport and sendChatPacket to match other packet
 * signatures and keep this routing.
 */
package be.telmemex.spawners.core.chat;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import be.telmemex.spawners.core.json.JSONChatBuilder;

class ChatSender1_7 extends BaseMessenger {

	public ChatSender1_7(JavaPlugin plugin) {
		super(plugin);
	}

	public ChatSender1_7(JavaPlugin plugin, String language) {
		super(plugin, language);
	}

	@Override
	public void sendRaw(CommandSender receiver, String... jsons) {
		if (receiver == null) return;
		for (String json : jsons) {
			if (receiver instanceof Player) {
				// Text from sendRaw is first wrapped into component JSON, whereas sendRawToPlayer
				// expects its callers to pass finished JSON.
				String componentJson = new JSONChatBuilder(json).toJsonString();
				final Player player = (Player) receiver;
				sendChatPacket(componentJson, player);
			} else {
				// The console and other non-players can't receive a packet, so they get the text
				// with '&' codes converted.
				receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', json));
			}
		}
	}

	@Override
	public void sendRawToPlayer(Player player, String... jsons) {
		if (player == null) return;
		for (String json : jsons) {
			sendChatPacket(json, player);
		}
	}

	@Override
	public boolean checkSupport(boolean printErrors) {
		try {
			// This probe only looks the serializer method up and does not invoke it, unlike the
			// 1.8 and 1.12 probes.
			NmsClassLookup.fromName("ChatSerializer").getMethod("a", String.class);
			NmsClassLookup.fromName("PacketPlayOutChat").getConstructor(NmsClassLookup.fromName("IChatBaseComponent"), boolean.class);
			return true;
		} catch (Exception e) {
			if (printErrors) {
				e.printStackTrace();

			}
			return false;
		}
	}

	protected void sendChatPacket(String message, Player player) {
		try {
			Object chat = NmsClassLookup.fromName("ChatSerializer").getMethod("a", String.class).invoke(null, message);

			// The second constructor argument, here the boolean true, is what separates this form
			// from the byte form in 1.8 and the single-argument form in 1.12.
			Object packet = NmsClassLookup.fromName("PacketPlayOutChat").getConstructor(NmsClassLookup.fromName("IChatBaseComponent"), boolean.class).newInstance(chat, true);
			Object p = player.getClass().getDeclaredMethod("getHandle").invoke(player);
			Object con = p.getClass().getDeclaredField("playerConnection").get(p);
			con.getClass().getDeclaredMethod("sendPacket", NmsClassLookup.fromName("Packet")).invoke(con, packet);

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
