/*
 * Builds spawner items and reads back their mob type. The mob is stored as the entity type id in
 * the item's damage value and as a name in NBT under BlockEntityTag.EntityId. giveSpawner and
 * dropSpawner both go through createItem, which merges display name, lore and entity name into the
 * stack's tag. getSpawnerType reads that tag first and otherwise parses a green "<Mob> Spawner"
 * display name. Subclasses call this reading as their last resort.
 */
package be.telmemex.spawners.item;

import be.telmemex.spawners.annotation.MinecraftVersion;
import be.telmemex.spawners.core.nbt.tag.NbtTag;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.ListTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import be.telmemex.spawners.core.nbt.ItemNbtUtil;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@MinecraftVersion("1.7.10")
public class LegacySpawnerItem implements SpawnerItemFactory {

	// Fallback: reads the mob name from a green "<Mob> Spawner" display name
	private static Pattern displayNamePattern = Pattern.compile(
		"(?:\u00a7a)([a-zA-Z]+)(?: Spawner)",
		Pattern.CASE_INSENSITIVE);


	@Override
	public void giveSpawner(Player player, EntityType entityType, int amount, List<String> lore, String displayName) {
		player.getInventory().addItem(createItem(entityType, amount, lore, displayName));
	}

	@Override
	public void dropSpawner(Location location, EntityType entityType, int amount, List<String> lore, String displayName) {
		location.getWorld().dropItem(location, createItem(entityType, amount, lore, displayName));
	}

	private static ItemStack createItem(EntityType entityType, int amount, List<String> lore, String displayName) {
		// The damage value carries the numeric entity type id alongside the NBT entry.
		ItemStack spawner = new ItemStack(SpawnerUtils.getSpawnerMaterial(), amount, entityType.getTypeId());
		CompoundTag newTag = new CompoundTag();

		// Null or empty names and lore are skipped, so no empty display entries are written.
		if (displayName != null && !displayName.isEmpty()) {
			// The value comes first, then the path; here it nests Name inside a "display"
			// compound.
			newTag.putString(displayName, "display", "Name");
		}

		if (lore != null && lore.size() > 0) {
			ListTag<StringTag> loreTag = new ListTag<>(new ArrayList<StringTag>());
			for (String line : lore) {
				loreTag.add(new StringTag(line));
			}
			newTag.put(loreTag, "display", "Lore");
		}

		newTag.putString(entityType.getName(), "BlockEntityTag", "EntityId");

		// Merges the new entries into whatever tag the stack already has.
		return ItemNbtUtil.withMergedTag(spawner, newTag);
	}

	@Override
	public OptionalValue<EntityType> getSpawnerType(ItemStack itemStack) {
		CompoundTag tag = ItemNbtUtil.readTag(itemStack);

		if (tag != null) {
			NbtTag entityId = tag.get("BlockEntityTag", "EntityId");
			if (entityId != null) {
				// The stored entry is read as a string tag holding the entity name.
				return new OptionalValue<>(SpawnerUtils.findEntityType((String) entityId.getValue()));
			}
		}

		ItemMeta meta = itemStack.getItemMeta();
		// Items with neither the NBT entry nor a display name resolve to empty.
		if (!meta.hasDisplayName()) {
			return OptionalValue.empty();
		}

		Matcher matcher = displayNamePattern.matcher(meta.getDisplayName());
		// matches requires the whole name to fit, so "§aCreeper Spawner" gives "Creeper", and case
		// is ignored throughout.
		if (matcher.matches()) {
			return new OptionalValue<>(SpawnerUtils.findEntityType(matcher.group(1)));
		}

		return OptionalValue.empty();
	}
}
