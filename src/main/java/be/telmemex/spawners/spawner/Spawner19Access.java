/*
 * Sets a spawner's mob type by merging SpawnData.id and a SpawnPotentials list with one Entity.id
 * entry into the tile entity. Non-spawner blocks are left untouched, and reading comes from
 * LegacySpawnerAccess.
 */
package be.telmemex.spawners.spawner;

import be.telmemex.spawners.annotation.MinecraftVersion;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.ListTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import be.telmemex.spawners.core.nbt.TileEntityHelper;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

@MinecraftVersion("1.9")
public class Spawner19Access extends LegacySpawnerAccess {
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

		ListTag<CompoundTag> spawnPotentials = new ListTag<>();
		// Each potential is a compound with the mob name under Entity.id; exactly one is added.
		spawnPotentials.add(new CompoundTag(new StringTag(spawnedType.getName()), "Entity", "id"));

		CompoundTag newData = new CompoundTag();
		newData.put(new StringTag(spawnedType.getName()), new String[]{"SpawnData", "id"});
		// SpawnPotentials sits beside SpawnData at the top level of the merged compound.
		newData.put(spawnPotentials, "SpawnPotentials");

		// Applied to a fresh block state as well as the one checked above
		TileEntityHelper.mergeTileEntity(block.getState(), newData);
		// Both block states receive the same merged data.
		TileEntityHelper.mergeTileEntity(state, newData);
	}
}
