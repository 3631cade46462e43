// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.v1_13_R2.NBTBase;
import net.minecraft.server.v1_13_R2.NBTTagCompound;
import net.minecraft.server.v1_13_R2.NBTTagList;
import net.minecraft.server.v1_13_R2.NBTTagString;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** Display name and lore, read from and written to the item tag's display compound (Name as a JSON text component). */
public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    void readFrom(NBTTagCompound tag) {
        NBTTagCompound display = tag.getCompound("display");
        if (display.hasKey("Name")) {
            // Only the plain text survives, so colours and styles in the JSON are lost;
            // CraftBukkit turns them into § formatting codes.
            displayName = plainText(display.getString("Name"));
        }
        NBTBase loreTag = display.get("Lore");
        if (loreTag instanceof NBTTagList) {
            lore = new ArrayList<>();
            for (int i = 0; i < ((NBTTagList) loreTag).size(); i++) {
                NBTBase line = ((NBTTagList) loreTag).get(i);
                lore.add(line instanceof NBTTagString ? ((NBTTagString) line).asString() : "");
            }
        }
    }

    void writeTo(NBTTagCompound tag) {
        NBTTagCompound display = new NBTTagCompound();
        if (displayName != null) {
            // The name is stored as literal text, so any § codes stay inside the string;
            // CraftBukkit turns them into styled components.
            JsonObject text = new JsonObject();
            text.addProperty("text", displayName);
            display.setString("Name", text.toString());
        }
        if (lore != null) {
            NBTTagList list = new NBTTagList();
            for (String line : lore) {
                list.add(new NBTTagString(line));
            }
            display.set("Lore", list);
        }
        if (!display.isEmpty()) {
            tag.set("display", display);
        }
    }

    private static String plainText(String json) {
        try {
            return plainText(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            return json;
        }
    }

    private static String plainText(JsonElement element) {
        if (element.isJsonArray()) {
            StringBuilder text = new StringBuilder();
            for (JsonElement part : element.getAsJsonArray()) {
                text.append(plainText(part));
            }
            return text.toString();
        }
        if (!element.isJsonObject()) {
            return element.getAsString();
        }
        JsonObject object = element.getAsJsonObject();
        String text = object.has("text") ? object.get("text").getAsString() : "";
        return object.has("extra") ? text + plainText(object.get("extra")) : text;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    public String toString() {
        return "ItemMeta{name=" + displayName + ", lore=" + lore + "}";
    }
}
