// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.Map;

import net.minecraft.server.v1_13_R2.NBTTagCompound;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** An item whose meta lives in the server's item tag (handle). */
public class CraftItemStack extends ItemStack {
    /**
     * Here the handle carries only the tag, and type, amount, damage and enchantments stay in the
     * superclass fields; CraftBukkit keeps all of them in the server item.
     */
    net.minecraft.server.v1_13_R2.ItemStack handle;

    public CraftItemStack(ItemStack stack) {
        super(stack.getType(), stack.getAmount(), stack.getDurability());
        for (Map.Entry<Enchantment, Integer> entry : stack.getEnchantments().entrySet()) {
            addUnsafeEnchantment(entry.getKey(), entry.getValue());
        }
        if (stack instanceof CraftItemStack) {
            handle = ((CraftItemStack) stack).handle.cloneItemStack();
        } else {
            handle = new net.minecraft.server.v1_13_R2.ItemStack();
            if (stack.hasItemMeta()) {
                setItemMeta(stack.getItemMeta());
            }
        }
    }

    public static CraftItemStack asCraftCopy(ItemStack stack) {
        return stack == null ? null : new CraftItemStack(stack);
    }

    public NBTTagCompound getTag() {
        return handle.getTag();
    }

    @Override
    public ItemMeta getItemMeta() {
        CraftMetaItem meta = CraftItemFactory.instance().getItemMeta(getType());
        if (meta != null) {
            if (handle.getTag() != null) {
                meta.readFrom(handle.getTag());
            }
            meta.enchants.putAll(getEnchantments());
        }
        return meta;
    }

    @Override
    public boolean hasItemMeta() {
        return handle.getTag() != null;
    }

    /** Writes the meta's display name, lore (and a skull's owner) into the tag; its enchantments are not taken over. */
    @Override
    public boolean setItemMeta(ItemMeta itemMeta) {
        NBTTagCompound tag = handle.getTag() == null ? new NBTTagCompound() : handle.getTag();
        tag.remove("display");
        if (itemMeta != null) {
            ((CraftMetaItem) itemMeta).writeTo(tag);
        }
        handle.setTag(tag.isEmpty() ? null : tag);
        return true;
    }

    @Override
    public CraftItemStack clone() {
        CraftItemStack copy = (CraftItemStack) super.clone();
        copy.handle = handle.cloneItemStack();
        return copy;
    }

    /** Type, amount, damage, enchantments and tag, e.g. "SPAWNER x1 {BlockEntityTag:{...}}". */
    @Override
    public String toString() {
        // CraftBukkit does not override this and prints the ItemStack form, ItemStack{TYPE x N,
        // meta}.
        StringBuilder text = new StringBuilder(getType() + " x" + getAmount());
        if (getDurability() != 0) {
            text.append(" damage ").append(getDurability());
        }
        for (Map.Entry<Enchantment, Integer> entry : getEnchantments().entrySet()) {
            text.append(' ').append(entry.getKey().getName()).append(' ').append(entry.getValue());
        }
        return handle.getTag() != null ? text.append(' ').append(handle.getTag()).toString() : text.toString();
    }
}
