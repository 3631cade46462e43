// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Slots of CraftItemStacks; an empty slot is null. */
public class CraftInventory implements Inventory {
    /**
     * Every item stacks to 64 here, while CraftBukkit uses each material's own limit, such as 16
     * for ender pearls or 1 for tools.
     */
    private static final int MAX_STACK = 64;

    private final String title;
    private final ItemStack[] slots;

    public CraftInventory(int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : CraftItemStack.asCraftCopy(item);
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] != null && similar(slots[slot], items[i]) && slots[slot].getAmount() < MAX_STACK) {
                    int moved = Math.min(amount, MAX_STACK - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = CraftItemStack.asCraftCopy(items[i]);
                    slots[slot].setAmount(Math.min(amount, MAX_STACK));
                    amount -= slots[slot].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    /** Same type, damage, enchantments and tag. */
    private static boolean similar(ItemStack a, ItemStack b) {
        CraftItemStack craftB = CraftItemStack.asCraftCopy(b);
        return a.getType() == b.getType() && a.getDurability() == b.getDurability()
                && a.getEnchantments().equals(b.getEnchantments())
                && String.valueOf(((CraftItemStack) a).getTag()).equals(String.valueOf(craftB.getTag()));
    }
}
