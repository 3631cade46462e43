/*
 * Variant of the 1.7 packet sender for servers whose chat serializer is nested in
 * IChatBaseComponent and whose chat packet takes a byte after the component. The routing inherited
 * from ChatSender1_7 is unchanged; only the support probe and the packet construction differ.
 */
package be.telmemex.spawners.core.chat;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

class ChatSender1_8 extends ChatSender1_7 {

	public ChatSender1_8(JavaPlugin plugin) {
		super(plugin);
	}

	public ChatSender1_8(JavaPlugin plugin, String language) {
		super(plugin, language);
	}

	@Override
	public boolean checkSupport(boolean printErrors) {
		try {
			// Invoking the serializer on an empty string, rather than only finding it, makes the
			// probe fail when that call itself throws.
			NmsClassLookup.fromName("IChatBaseComponent$ChatSerializer").getMethod("a", String.class).invoke(null, "");
			NmsClassLookup.fromName("PacketPlayOutChat").getConstructor(NmsClassLookup.fromName("IChatBaseComponent"), byte.class);

			return true;
		} catch (Exception e) {
			if (printErrors) {
				e.printStackTrace();

			}
			return false;
		}
	}

	@Override
	protected void sendChatPacket(String message, Player player) {
		try {
			Object chat = NmsClassLookup.fromName("IChatBaseComponent$ChatSerializer").getMethod("a", String.class).invoke(null, message);

			// Passes the byte 1 to the same two-argument constructor that checkSupport looked up.
			Object packet = NmsClassLookup.fromName("PacketPlayOutChat").getConstructor(NmsClassLookup.fromName("IChatBaseComponent"), byte.class).newInstance(chat, (byte) 1);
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
