/*
 * Packet sender for 1.7 servers whose chat classes use Forge's net.minecraft package names instead
 * of the versioned NMS names. It overrides isSupported directly rather than checkSupport. As a
 * result, the factory's probe prints a stack trace on every failure, and checkSupport still runs
 * the inherited 1.7 probe.
 */
package be.telmemex.spawners.core.chat;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

class ForgeChatSender extends ChatSender1_7 {
	public ForgeChatSender(JavaPlugin plugin) {
		super(plugin);
	}

	public ForgeChatSender(JavaPlugin plugin, String language) {
		super(plugin, language);
	}

	@Override
	public boolean isSupported() {
		try {
			Class.forName("net.minecraft.util.IChatComponent$Serializer").getMethod("func_150699_a", String.class);
			Class.forName("net.minecraft.network.play.server.S02PacketChat").getConstructor(Class.forName("net.minecraft.util.IChatComponent"), boolean.class);
			// The connection field and the send method are also checked here, because
			// sendChatPacket depends on them as well as on the serializer and the packet.
			Class.forName("net.minecraft.entity.player.EntityPlayerMP").getDeclaredField("field_71135_a");
			Class.forName("net.minecraft.network.NetHandlerPlayServer").getDeclaredMethod("func_147359_a", Class.forName("net.minecraft.network.Packet"));

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void sendChatPacket(String message, Player player) {
		try {
			Object chat = Class.forName("net.minecraft.util.IChatComponent$Serializer").getMethod("func_150699_a", String.class).invoke(null, message);
			Object packet = Class.forName("net.minecraft.network.play.server.S02PacketChat").getConstructor(Class.forName("net.minecraft.util.IChatComponent"), boolean.class).newInstance(chat, true);
			Object entityPlayerMP = player.getClass().getDeclaredMethod("getHandle").invoke(player);
			// The field is read from the EntityPlayerMP class rather than from the handle's
			// runtime class, so it is found even when the handle is a subclass.
			Object playerConnection = Class.forName("net.minecraft.entity.player.EntityPlayerMP").getDeclaredField("field_71135_a").get(entityPlayerMP);
			Class.forName("net.minecraft.network.NetHandlerPlayServer").getDeclaredMethod("func_147359_a", Class.forName("net.minecraft.network.Packet")).invoke(playerConnection, packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
