/*
 * Changes and reads which entity type the spawner block at a location produces.
 */
package be.telmemex.spawners.spawner;

import be.telmemex.spawners.core.util.OptionalValue;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public interface SpawnerAccess {
	void setSpawnedType(Location location, EntityType spawnedType);

	OptionalValue<EntityType> getSpawnedType(Location location);
}
