/*
 * Parses a command token into an ItemStack by trying a numeric item ID first, then the server's
 * internal item registry reached through reflection, then a case-insensitive match on Material
 * names. The reflective classes, fields and methods are resolved once into static OptionalValue
 * holders from Caches. parse consumes the token and throws when nothing matches; tryParse consumes
 * it only on a match and otherwise returns empty. Completion reads the registry's key map and
 * offers keys that start with the input, or the part after their colon.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.reflect.Caches;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class ItemArgument extends AbstractArgument<ItemStack> {
    private static final OptionalValue<Class> craftItemStackClass = Caches.getClassCache().getOrLoad("CRAFT_ITEM_STACK", "org.bukkit.craftbukkit.inventory.CraftItemStack");
    private static final OptionalValue<Class> registrySimpleClass = Caches.getClassCache().getOrLoad("REGISTRY_SIMPLE", "net.minecraft.server.RegistrySimple", "net.minecraft.util.RegistrySimple");
    private static final OptionalValue<Class> registryMaterialsClass = Caches.getClassCache().getOrLoad("REGISTRY_MATERIALS", "net.minecraft.server.RegistryMaterials", "net.minecraft.util.RegistryNamespaced");
    private static final OptionalValue<Class> itemClass = Caches.getClassCache().getOrLoad("MC_ITEM", "net.minecraft.server.Item", "net.minecraft.item.Item");

    private static final OptionalValue<Field> registryField = Caches.getFieldCache().getOrLoad("REGISTRY", itemClass, "REGISTRY", "field_150901_e");
    /**
     * Map inside the registry whose keys completeItems scans for completion.
     */
    private static final OptionalValue<Field> registryMapField = Caches.getFieldCache().getOrLoad("REGISTRY_MAP", registrySimpleClass, "c", "field_82596_a");

    private static final OptionalValue<Method> getItemFromStringMethod = Caches.getMethodCache().getOrLoad("GET_ITEM_FROM_STRING", registryMaterialsClass, new Class[]{String.class}, new String[]{"get", "func_82594_a"});
    /**
     * Calls itemClass.get() during static initialization. Static fields initialize in declaration
     * order, so itemClass has already been assigned when this line runs.
     */
    private static final OptionalValue<Method> asNewCraftStackMethod = Caches.getMethodCache().getOrLoad("AS_NEW_CRAFT_STACK", craftItemStackClass, new Class[]{itemClass.get()}, new String[]{"asNewCraftStack"});

    public ItemArgument(String name) {
        super(name);

        StringBuilder builder = new StringBuilder();
        // Builds the hover details, with JSONColor sequences switching between gold labels and
        // yellow values. It lists an ID, a plain name and a namespaced name as accepted forms.
        builder.append(JSONColor.GOLD.getSequence()).append("Expects: ").append(JSONColor.YELLOW.getSequence()).append("Item name or ID\n");
        builder.append(JSONColor.GOLD.getSequence()).append("Example: ").append(JSONColor.YELLOW.getSequence()).append("1");
        builder.append(JSONColor.GOLD.getSequence()).append(" | ").append(JSONColor.YELLOW.getSequence()).append("Stone");
        builder.append(JSONColor.GOLD.getSequence()).append(" | ").append(JSONColor.YELLOW.getSequence()).append("minecraft:stone");
        this.setDetails(builder.toString());
    }

    public ItemArgument(String name, String info) {
        this(name);
        // Sets an Info line as the summary, which usageComponent shows above the details.
        this.setSummary(JSONColor.BLUE.getSequence() + "Info: " + JSONColor.DARK_AQUA.getSequence() + info);
    }

    public ItemStack parseItem(CommandSender sender, ArgumentReader reader) throws CommandException {
        ItemStack item = null;
        // next consumes the token, so the reader has already moved past it when any exception
        // below is thrown.
        OptionalValue<String> next = reader.next();

        if (!next.isPresent()) {
            throw CommandException.MISSING;
        }

        // Try a numeric item ID first.
        try {
            // A token such as "1" becomes new ItemStack(1). Non-numeric text throws
            // NumberFormatException and leaves item null.
            int id = Integer.parseInt(next.get());
            item = new ItemStack(id);
        } catch (NumberFormatException ignored) {
        }

        // Otherwise look the name up in the minecraft registry or the materials.
        if (item == null) {
            // itemFromString checks the registry and then Material names. An unknown token leaves
            // item null, which leads to the exception below.
            OptionalValue<ItemStack> stack = itemFromString(next.get());

            if (stack.isPresent()) {
                item = stack.get();
            }
        }

        if (item == null) {
            throw new CommandException("'" + next.get() + "' is not an item");
        }

        return item;
    }

    @Override
    public OptionalValue<ItemStack> tryParse(CommandSender sender, ArgumentReader reader) throws CommandException {
        ItemStack item = null;
        // peek leaves the token in place, so an unmatched token stays in the reader. An empty
        // reader still throws MISSING instead of returning empty.
        OptionalValue<String> next = reader.peek();

        if (!next.isPresent()) {
            throw CommandException.MISSING;
        }

        // Try a numeric item ID first.
        try {
            int id = Integer.parseInt(next.get());
            item = new ItemStack(id);
        } catch (NumberFormatException ignored) {
        }

        // If the item could not be parsed by a number then parse it with the minecraft registry.
        if (item == null && getItemFromStringMethod.isPresent() && asNewCraftStackMethod.isPresent()) {
            try {
                Object registry = registryField.get().get(itemClass.get());
                Object itemObject = getItemFromStringMethod.get().invoke(registry, next.get());

                if (itemObject != null) {
                    // asNewCraftStack is called with a null receiver, and its result is cast to
                    // ItemStack.
                    item = (ItemStack) asNewCraftStackMethod.get().invoke(null, itemObject);
                }
            } catch (Exception ignored) {
            }
        }

        // If the registry did not know the item then attempt a match from all materials.
        if (item == null) {
            for (Material material : Material.values()) {
                // Case-insensitive match on enum constant names, so "stone" matches
                // Material.STONE.
                if (material.name().equalsIgnoreCase(next.get())) {
                    item = new ItemStack(material);
                    break;
                }
            }
        }

        if (item == null) {
            return OptionalValue.empty();
        }

        // Consumes the peeked token only after it has produced an item.
        reader.next();

        return new OptionalValue<>(item);
    }

    @Override
    public OptionalValue<List<String>> complete(CommandSender sender, String input) {
        return completeItems(sender, input);
    }

    /**
     * Unlike parseItem and tryParse, this does not try numeric IDs. It returns empty only when
     * both the registry lookup and the Material scan fail.
     */
    public static OptionalValue<ItemStack> itemFromString(String string) {
        ItemStack item = null;

        // Try to get Item via minecraft registry.
        if (getItemFromStringMethod.isPresent() && asNewCraftStackMethod.isPresent()) {
            try {
                Object registry = registryField.get().get(itemClass.get());
                Object itemObject = getItemFromStringMethod.get().invoke(registry, string);

                if (itemObject != null) {
                    ItemStack craftStack = (ItemStack) asNewCraftStackMethod.get().invoke(null, itemObject);
                    return new OptionalValue<>(craftStack);
                }
            } catch (Exception ignored) {
            }
        }

        // If the registry did not know the item then attempt a match from all materials.
        for (Material material : Material.values()) {
            if (material.name().equalsIgnoreCase(string)) {
                item = new ItemStack(material);
                return new OptionalValue<>(item);
            }
        }

        return OptionalValue.empty();
    }

    /**
     * Any exception while reading the registry or its map returns empty instead of a partial list.
     */
    public static OptionalValue<List<String>> completeItems(CommandSender sender, String input) {
        try {
            List<String> list = new LinkedList<>();

            Object registry = registryField.get().get(itemClass.get());
            Map map = (Map) registryMapField.get().get(registry);

            // Only String keys are considered.
            for (Object object : map.keySet()) {
                if (object instanceof String) {
                    String string = (String) object;

                    // A key that starts with the input is offered whole. Otherwise a namespaced
                    // key is tested after its first colon: for input "sto", "minecraft:stone"
                    // fails the first test, but its part "stone" matches and is offered.
                    if (string.toLowerCase().startsWith(input.toLowerCase())) {
                        list.add(string);
                    } else {
                        int colonIndex = string.indexOf(':');

                        if (colonIndex != -1) {
                            String name = string.substring(colonIndex + 1);

                            if (name.toLowerCase().startsWith(input.toLowerCase())) {
                                list.add(name);
                            }
                        }
                    }
                }
            }

            return new OptionalValue<>(list);
        } catch (Exception e) {
            return OptionalValue.empty();
        }
    }

    @Override
    public ItemStack parse(CommandSender sender, ArgumentReader reader) throws CommandException {
        // Delegates to parseItem, which consumes the token even when it does not match.
        return this.parseItem(sender, reader);
    }
}
