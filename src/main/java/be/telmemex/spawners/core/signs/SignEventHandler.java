/*
 * Contract for a component that reacts to sign creation, right-click and break events and
 * dispatches them to handler methods registered from a class.
 */
package be.telmemex.spawners.core.signs;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public interface SignEventHandler {

	public void onSignChange(SignChangeEvent event);

	public void onPlayerInteract(PlayerInteractEvent event);

	public void onBlockBreak(BlockBreakEvent event);
	
	public void registerSigns(Class signClass);
	
}
