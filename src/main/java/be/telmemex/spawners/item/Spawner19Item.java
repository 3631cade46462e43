/*
 * Writes spawner items with a plain display name and the mob name under
 * BlockEntityTag.SpawnData.id. getSpawnerType checks that path first, then hands over to
 * LegacySpawnerItem, which checks EntityId and the display name pattern. As a result, items built
 * in the older layout still resolve.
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

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@MinecraftVersion("1.9")
public class Spawner19Item extends LegacySpawnerItem {
	@Override
	public void giveSpawner(Player player, EntityType entityType, int amount, List<String> lore, String displayName) {
		player.getInventory().addItem(createItem(entityType, amount, lore, displayName));
	}

	@Override
	public void dropSpawner(Location location, EntityType entityType, int amount, List<String> lore, String displayName) {
		location.getWorld().dropItem(location, createItem(entityType, amount, lore, displayName));
	}

	/**
	 * Private and static, so it does not override the parent's createItem; giveSpawner and
	 * dropSpawner here must be overridden to reach this version.
	 */
	private static ItemStack createItem(EntityType entityType, int amount, List<String> lore, String displayName) {
		ItemStack spawner = new ItemStack(SpawnerUtils.getSpawnerMaterial(), amount, entityType.getTypeId());
		CompoundTag newTag = new CompoundTag();

		if (displayName != null && !displayName.isEmpty()) {
			// The array form of the path is equivalent to the varargs form used elsewhere.
			newTag.putString(displayName, new String[]{"display", "Name"});
		}

		if (lore != null && lore.size() > 0) {
			ListTag<StringTag> loreTag = new ListTag<>(new ArrayList<StringTag>());
			for (String line : lore) {
				loreTag.add(new StringTag(line));
			}
			newTag.put(loreTag, "display", "Lore");
		}

		// Replaces the parent's top-level EntityId with a nested SpawnData compound.
		newTag.putString(entityType.getName(), new String[]{"BlockEntityTag", "SpawnData", "id"});

		return ItemNbtUtil.withMergedTag(spawner, newTag);
	}

	@Override
	public OptionalValue<EntityType> getSpawnerType(ItemStack itemStack) {
		CompoundTag tag = ItemNbtUtil.readTag(itemStack);

		if (tag != null) {
			NbtTag entityId = tag.get("BlockEntityTag", "SpawnData", "id");
			if (entityId != null) {
				return new OptionalValue<>(SpawnerUtils.findEntityType((String) entityId.getValue()));
			}
		}
		System.out.println();
		// Covers items whose tag lacks SpawnData.id, including those written with EntityId or
		// known only by display name.
		return super.getSpawnerType(itemStack);
	}
}
