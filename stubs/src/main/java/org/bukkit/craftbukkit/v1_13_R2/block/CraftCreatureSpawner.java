// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.block;

import net.minecraft.server.v1_13_R2.TileEntityMobSpawner;

import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

/** The spawner's mob as it was when the state was taken. */
public class CraftCreatureSpawner extends CraftBlockEntityState<TileEntityMobSpawner> implements CreatureSpawner {
    private final EntityType spawnedType;

    public CraftCreatureSpawner(Block block, TileEntityMobSpawner tileEntity) {
        super(block, tileEntity);
        spawnedType = byId(tileEntity.getMob());
    }

    /** The mob of an id such as "minecraft:pig" or "pig"; null when none has it. */
    public static EntityType byId(String id) {
        String name = id.substring(id.indexOf(':') + 1);
        for (EntityType type : EntityType.values()) {
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public EntityType getSpawnedType() {
        return spawnedType;
    }
}
