/*
 * Carries the entity type stored on a placed spawner item over to the new block. The handler only
 * reads the type and captures the location; a task scheduled on the main thread performs the
 * write.
 */
package be.telmemex.spawners.listeners;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.heads.SpawnerUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class SpawnerPlaceListener implements Listener {

	/**
	 * Applies the item's spawner type to the placed block one tick later.
	 *
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		final ItemStack itemInHand = event.getItemInHand();

		if (itemInHand.getType() != SpawnerUtils.getSpawnerMaterial()) return;
		if (event.getItemInHand() == null) return;
		if (event.getPlayer() == null) return;

		if (event.getItemInHand().getType() != SpawnerUtils.getSpawnerMaterial()) return;

		// An item with no stored type gives an empty value, and nothing is scheduled.
		OptionalValue type = SpawnerUtils.getSpawnerType(itemInHand);

		if (type.isPresent()) {
			final EntityType entityType = (EntityType) type.get();
			final Location location = event.getBlock().getLocation();
			Bukkit.getScheduler().scheduleSyncDelayedTask(Spawners.instance, new Runnable() {
				@Override
				public void run() {
					// The block is checked again when the task runs, because the placement may
					// have been cancelled or the block changed during the delay; only a block
					// still of the spawner material gets the type.
					if (location.getBlock().getType().equals(SpawnerUtils.getSpawnerMaterial())) {
						SpawnerUtils.setSpawnedType(location, entityType);
					}
				}
			}, 1);
		}
	}
}
