// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class TileEntitySign extends TileEntity {
    public final String[] lines = {"", "", "", ""};

    public TileEntitySign(int x, int y, int z) {
        super("minecraft:sign", x, y, z);
    }

    public NBTTagCompound save(NBTTagCompound tag) {
        super.save(tag);
        for (int i = 0; i < 4; i++) {
            JsonObject text = new JsonObject();
            text.addProperty("text", lines[i]);
            tag.setString("Text" + (i + 1), text.toString());
        }
        return tag;
    }

    public void load(NBTTagCompound tag) {
        super.load(tag);
        for (int i = 0; i < 4; i++) {
            String json = tag.getString("Text" + (i + 1));
            if (!json.isEmpty()) {
                // Keeps only the top-level text; the server reads the whole component, style and
                // extra parts.
                lines[i] = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
            }
        }
    }
}
