/*
 * Sends chat to players as packets built through reflection, for servers where the chat packet
 * constructor takes only the component. Routing stays in ChatSender1_7: sendRaw and
 * sendRawToPlayer still end in sendChatPacket. Only the support probe and the packet building are
 * replaced here.
 */
package be.telmemex.spawners.core.chat;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

class ChatSender1_12 extends ChatSender1_7 {

    public ChatSender1_12(JavaPlugin plugin) {
        super(plugin);
    }

    public ChatSender1_12(JavaPlugin plugin, String language) {
        super(plugin, language);
    }

    @Override
    public boolean checkSupport(boolean printErrors) {
        try {
            // The serializer is invoked on an empty string, not just looked up, so the probe also
            // fails when that call throws.
            NmsClassLookup.fromName("IChatBaseComponent$ChatSerializer").getMethod("a", String.class).invoke(null, "");
            NmsClassLookup.fromName("PacketPlayOutChat").getConstructor(NmsClassLookup.fromName("IChatBaseComponent"));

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

            // Uses the single-argument constructor that checkSupport probed, with no extra flag or
            // byte as in the 1.7 and 1.8 variants.
            Object packet = NmsClassLookup.fromName("PacketPlayOutChat").getConstructor(NmsClassLookup.fromName("IChatBaseComponent")).newInstance(chat);
            // getHandle and playerConnection are fetched as declared members of the runtime
            // classes, so they must be declared on those exact classes and not inherited.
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
