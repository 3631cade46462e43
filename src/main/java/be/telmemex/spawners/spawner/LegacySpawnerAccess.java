/*
 * Sets and reads the mob type of a placed spawner block. Setting merges an EntityId string
 * directly into the tile entity NBT. Reading uses the CreatureSpawner state instead. Both methods
 * ignore blocks that are not spawners.
 */
package be.telmemex.spawners.spawner;

import be.telmemex.spawners.annotation.MinecraftVersion;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import be.telmemex.spawners.core.nbt.TileEntityHelper;
import be.telmemex.spawners.core.util.OptionalValue;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

@MinecraftVersion("1.7.10")
public class LegacySpawnerAccess implements SpawnerAccess {
	@Override
	public void setSpawnedType(Location location, EntityType spawnedType) {
		Block block = location.getBlock();
		if (block == null) {
			return;
		}

		BlockState state = block.getState();
		if (!(state instanceof CreatureSpawner)) {
			return;
		}

		// Builds a compound whose only entry is EntityId, holding the entity name.
		CompoundTag newData = new CompoundTag(new StringTag(spawnedType.getName()), "EntityId");
		// Merging keeps the spawner's other NBT values, such as delays and ranges.
		TileEntityHelper.mergeTileEntity(state, newData);
	}

	@Override
	public OptionalValue<EntityType> getSpawnedType(Location location) {
		BlockState state = location.getBlock().getState();
		// Non-spawner blocks give empty rather than an error.
		if (state instanceof CreatureSpawner) {
			return new OptionalValue<>(((CreatureSpawner) state).getSpawnedType());
		}

		return OptionalValue.empty();
	}
}
