/*
 * Reads and writes the NBT tag of Bukkit item stacks by reaching, through reflection, the NMS item
 * that a CraftItemStack wraps. Write paths first make sure they hold a CraftItemStack via
 * asCraftCopy and take its handle with NmsField.HANDLE. They then either replace the whole tag
 * with SET_TAG, or read it with GET_TAG, merge in the top-level keys and write it back. The with*
 * methods and readTag catch reflective failures, print them and hand back a fallback, while
 * copyWith* and readTagRaw pass the exceptions on.
 */
package be.telmemex.spawners.core.nbt;

import java.lang.reflect.InvocationTargetException;

import be.telmemex.spawners.core.nbt.tag2.CompoundTag;

import org.bukkit.inventory.ItemStack;

public class ItemNbtUtil {

    /**
     * On failure the result is the input unchanged, so the caller cannot tell from the result
     * alone whether the tag was applied.
     */
    public static ItemStack withTag(ItemStack stack, CompoundTag tag) {
        try {
            return copyWithTag(stack, tag);
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        catch (InstantiationException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        return stack;
    }

    public static ItemStack withMergedTag(ItemStack stack, CompoundTag tag) {
        try {
            return copyWithMergedTag(stack, tag);
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        catch (InstantiationException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        return stack;
    }

    /**
     * The result is a new CraftItemStack unless the input already was one, in which case that same
     * instance is modified and returned.
     */
    public static ItemStack copyWithTag(ItemStack stack, CompoundTag tag) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
        ItemStack cpy = asCraftCopy(stack);
        writeTag(cpy, tag);
        return cpy;
    }

    public static ItemStack copyWithMergedTag(ItemStack stack, CompoundTag tag) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
        ItemStack cpy = asCraftCopy(stack);
        mergeTag(cpy, tag);
        return cpy;
    }

    /**
     * Uses a class-identity check rather than instanceof, so only an instance of exactly
     * CraftItemStack is reused. Anything else, including a subclass, is wrapped by calling
     * CraftItemStack's constructor that takes a Bukkit ItemStack. A null input returns null.
     */
    private static ItemStack asCraftCopy(ItemStack original) throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        if (original == null) {
            return null;
        }
        if (!(original.getClass() == NmsClass.CRAFT_ITEM_STACK.getNmsClass())) {
            return (ItemStack) NmsClass.CRAFT_ITEM_STACK.newInstance(new Class[]{ItemStack.class}, new Object[]{original});
        } else {
            return original;
        }
    }

    private static void writeTag(ItemStack stack, CompoundTag tag) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
        // SET_TAG replaces the item's whole tag with the converted one, so keys that are not in
        // tag are discarded.
        Object nmsItem = NmsField.HANDLE.getValue(stack);
        NmsMethod.SET_TAG.invoke(nmsItem, tag.toNmsTag());
    }

    /**
     * Keys found only in the item's existing tag are kept, and each top-level key of tag is put
     * into that tag under a one-element path before the result is written back. Example: existing
     * keys a and b plus a tag holding c give a tag with a, b and c.
     */
    private static void mergeTag(ItemStack stack, CompoundTag tag) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
        Object nmsItem = NmsField.HANDLE.getValue(stack);
        Object nmsOldValue = NmsMethod.GET_TAG.invoke(nmsItem);
        final CompoundTag oldTag;
        // An item with no tag yet starts from an empty compound.
        if (nmsOldValue == null) {
            oldTag = new CompoundTag();
        }
        else {
            oldTag = CompoundTag.parse(nmsOldValue);
        }
        for (String key : tag.getValue().keySet()) {
            oldTag.put(tag.get(new String[]{key}), new String[]{key});
        }
        NmsMethod.SET_TAG.invoke(nmsItem, oldTag.toNmsTag());
    }

    /**
     * Returns null both when the item has no tag and when reflection fails; in the second case the
     * failure is printed.
     */
    public static CompoundTag readTag(ItemStack stack) {
        try {
            return readTagRaw(stack);
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a CraftItemStack, because HANDLE resolves only on that class and its subclasses.
     */
    public static CompoundTag readTagRaw(ItemStack stack) throws IllegalAccessException, InvocationTargetException {
        Object nmsItem = NmsField.HANDLE.getValue(stack);
        Object nmsTag = NmsMethod.GET_TAG.invoke(nmsItem);
        if (nmsTag == null) {
            return null;
        }
        return CompoundTag.parse(nmsTag);
    }
}
