/*
 * Captures an item stack's type id, damage, count, display name, lore, enchantments and custom
 * potion effects, and writes them as a JSON object laid out with NBT-style keys. toJSON puts the
 * name and lore under tag.display and uses putIfPresent to leave out every empty part. An item
 * without meta therefore gives only id, Damage and Count.
 */
package be.telmemex.spawners.core.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ItemNbt {

    private int typeId; //id
    private short durability; //Damage
    private int amount; //Count
    private String displayName = null; //Name
    private List<String> lore = new ArrayList<String>(); //Lore
    private Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>(); //ench
    private List<PotionEffect> potionEffects = new ArrayList<PotionEffect>(); //CustomPotionEffects

    /**
     * Leaves every field at its default: no display name, and empty lore, enchantments and
     * effects.
     */
    protected ItemNbt() {
    }

    public ItemNbt(ItemStack stack) {
        this();
        this.typeId = stack.getTypeId();
        this.durability = stack.getDurability();
        this.amount = stack.getAmount();

        ItemMeta meta = stack.getItemMeta();
        // Without meta only id, damage and count are set, and the other fields keep their empty
        // defaults.
        if (meta != null) {
            if (meta.hasDisplayName())
                this.displayName = meta.getDisplayName();
            if (meta.hasLore())
                this.lore = meta.getLore();
            if (meta.hasEnchants())
                this.enchants = meta.getEnchants();

            if (meta instanceof PotionMeta)
                if (((PotionMeta) meta).hasCustomEffects())
                    this.potionEffects = ((PotionMeta) meta).getCustomEffects();
        }
    }

    public JSONObject toJSON() {
        JSONObject base = new JSONObject();

        JSONObject display = new JSONObject();
        putIfPresent(display, "Name", displayName);
        // Lore is a plain List, which putIfPresent would store even when it is empty, so this size
        // check keeps an empty lore out.
        if (lore.size() > 0)
            putIfPresent(display, "Lore", lore);

        JSONArray enchantments = new JSONArray();
        for (Enchantment enchant : enchants.keySet()) {
            JSONObject object = new JSONObject();
            // Enchantments and potion effects are written by numeric id, not by name.
            putIfPresent(object, "id", enchant.getId());
            putIfPresent(object, "lvl", enchants.get(enchant));
            enchantments.add(object);
        }

        JSONArray effects = new JSONArray();
        for (PotionEffect effect : potionEffects) {
            JSONObject object = new JSONObject();
            putIfPresent(object, "Id", effect.getType().getId());
            putIfPresent(object, "Amplifier", effect.getAmplifier());
            putIfPresent(object, "Duration", effect.getDuration());
            effects.add(object);
        }

        JSONObject tag = new JSONObject();
        putIfPresent(tag, "display", display);
        putIfPresent(tag, "ench", enchantments);
        putIfPresent(tag, "CustomPotionEffects", effects);

        // Primitive values are boxed and never null, so id, Damage and Count are always written.
        putIfPresent(base, "id", typeId);
        putIfPresent(base, "Damage", durability);
        putIfPresent(base, "Count", amount);
        // tag is left out when display, ench and CustomPotionEffects were all left out, because it
        // is then empty.
        putIfPresent(base, "tag", tag);

        return base;
    }

    @SuppressWarnings("unchecked")
    private void putIfPresent(JSONObject object, Object key, Object value) {
        if (value instanceof JSONObject) {
            if (((JSONObject) value).size() > 0)
                object.put(key, value);
        } else if (value instanceof JSONArray) {
            if (((JSONArray) value).size() > 0)
                object.put(key, value);
        } else if (value != null)
            object.put(key, value);
    }
}
