/*
 * Turns spawner blocks destroyed by an explosion into dropped spawner items. Spawners in the
 * blast's block list are counted per entity type. Each type then gets one roll against
 * TntDropChance and, on success, its whole count drops at the explosion's location.
 */
package be.telmemex.spawners.listeners;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class TntExplosionListener implements Listener {

	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		if (event.isCancelled()) return;
		// Tally of spawners per entity type; for example, three pig spawners and one zombie
		// spawner give {PIG=3, ZOMBIE=1}.
		Map<EntityType, Integer> spawnerCounts = new HashMap<EntityType, Integer>();
		for (Block block : event.blockList()) {
			if (!block.getType().equals(SpawnerUtils.getSpawnerMaterial())) continue;
			if (!(block.getState() instanceof CreatureSpawner)) continue;
			CreatureSpawner spawner = (CreatureSpawner) block.getState();
			if (spawnerCounts.containsKey(spawner.getSpawnedType())) {
				spawnerCounts.put(spawner.getSpawnedType(), spawnerCounts.get(spawner.getSpawnedType()) + 1);
			} else {
				spawnerCounts.put(spawner.getSpawnedType(), 1);
			}
		}
		Random random = new Random();
		for (Map.Entry<EntityType, Integer> entry : spawnerCounts.entrySet()) {
			// There is one roll per type, not per block: with TntDropChance 40, a roll from 0 to
			// 40 drops all three pig spawners, and any higher roll loses all three.
			if (random.nextInt(100) > Spawners.instance.getConfig().getInt("TntDropChance")) continue;
			List<String> lore = Spawners.language.translateList("item.tnt.lore");
			SpawnerUtils.translateColors(lore);
			String displayName = SpawnerUtils.buildMessage(entry.getKey(), Spawners.language.translate("item.tnt.displayName"));
			SpawnerUtils.dropSpawner(event.getLocation(), entry.getKey(), entry.getValue(), lore, displayName);
		}
	}

}
