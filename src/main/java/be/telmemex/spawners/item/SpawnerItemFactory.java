/*
 * Creates spawner items for a mob type with an amount, lore and display name, either into a
 * player's inventory or dropped at a location, and reads the mob type back from an item.
 */
package be.telmemex.spawners.item;

import java.util.List;

import be.telmemex.spawners.core.util.OptionalValue;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface SpawnerItemFactory {
	void giveSpawner(Player player, EntityType entityType, int amount, List<String> lore, String displayName);

	void dropSpawner(Location loc, EntityType entityType, int amount, List<String> lore, String displayName);

	/**
	 * Empty when no mob type can be found on the item.
	 */
	OptionalValue<EntityType> getSpawnerType(ItemStack itemStack);
}
