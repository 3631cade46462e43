/*
 * Cancels right-clicks that use a spawn egg on a spawner block, so the egg never acts on the
 * spawner.
 */
package be.telmemex.spawners.listeners;

import be.telmemex.spawners.heads.SpawnerUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SpawnEggBlockListener implements Listener {

	@EventHandler 
	public void onPlayerInteract(PlayerInteractEvent e) {
		if(!e.hasBlock() || !e.hasItem()) return;
		if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
		if(!e.getClickedBlock().getType().equals(SpawnerUtils.getSpawnerMaterial())) return;

		// The material name is matched on both SPAWN_EGG and MONSTER_EGG, so egg materials under
		// either naming are caught.
		if(!e.getItem().getType().name().contains("SPAWN_EGG") && !e.getItem().getType().name().contains("MONSTER_EGG")) return;
		e.setCancelled(true);
	}

}
