/*
 * Builds spawner items whose display name is stored as a JSON text component and whose mob name
 * sits under BlockEntityTag.SpawnData.id. Reading is inherited from Spawner19Item, which checks
 * that same path before the older layouts.
 */
package be.telmemex.spawners.item;

import be.telmemex.spawners.annotation.MinecraftVersion;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.ListTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import be.telmemex.spawners.core.nbt.ItemNbtUtil;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@MinecraftVersion("1.13")
public class ModernSpawnerItem extends Spawner19Item {
	@Override
	public void giveSpawner(Player player, EntityType entityType, int amount, List<String> lore, String displayName) {
		player.getInventory().addItem(createItem(entityType, amount, lore, displayName));
	}

	@Override
	public void dropSpawner(Location location, EntityType entityType, int amount, List<String> lore, String displayName) {
		location.getWorld().dropItem(location, createItem(entityType, amount, lore, displayName));
	}

	private static ItemStack createItem(EntityType entityType, int amount, List<String> lore, String displayName) {
		// The damage value still carries the entity type id, as in the older layouts.
		ItemStack spawner = new ItemStack(SpawnerUtils.getSpawnerMaterial(), amount, entityType.getTypeId());
		CompoundTag newTag = new CompoundTag();

		if (displayName != null && !displayName.isEmpty()) {
			// Display names are JSON text components here
			String escapedName = displayName.replace("\\", "\\\\").replace("\"", "\\\"");
			newTag.putString("{\"text\":\"" + escapedName + "\"}", new String[]{"display", "Name"});
		}

		if (lore != null && lore.size() > 0) {
			ListTag<StringTag> loreTag = new ListTag<>(new ArrayList<StringTag>());
			for (String line : lore) {
				loreTag.add(new StringTag(line));
			}
			newTag.put(loreTag, "display", "Lore");
		}

		// This path is the first one Spawner19Item.getSpawnerType checks.
		newTag.putString(entityType.getName(), "BlockEntityTag", "SpawnData", "id");

		return ItemNbtUtil.withMergedTag(spawner, newTag);
	}
}
