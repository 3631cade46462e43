/*
 * Decides what happens when a player breaks a spawner block. Permission and game-mode checks run
 * first, then one random roll either destroys the spawner or drops it as an item that carries its
 * entity type. Placing a spawner item is refused without the spawner.place permission. The drop
 * chance is read from the config once, when the listener is built, so later config changes do not
 * reach it.
 */
package be.telmemex.spawners.listeners;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.List;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class SpawnerBlockListener implements Listener {

	private int dropChance;
	private Random random;

	public SpawnerBlockListener() {
		dropChance = Spawners.instance.getConfig().getInt("dropChance");
		random = new Random();
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if (event.isCancelled()) return;
		if (!event.getBlock().getType().equals(SpawnerUtils.getSpawnerMaterial())) return;

		// Without spawner.canharvest the break itself is cancelled and the spawner stays in place.
		if (!Spawners.permissions.hasPermission(event.getPlayer(), "spawner.canharvest")) {
			event.setCancelled(true);
			return;
		}

		// In creative mode without DropInCreative, the break proceeds with no roll and no drop.
		if (!Spawners.instance.getConfig().getBoolean("DropInCreative") && event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
			// Creative mode is bypass
			return;
		}

		ItemStack itemInHand = event.getPlayer().getItemInHand();

		// spawner.mine allows any tool; otherwise the player needs spawner.silk plus a Silk Touch
		// item in hand, and failing that the break proceeds with nothing dropped here.
		if (!Spawners.permissions.hasPermission(event.getPlayer(), "spawner.mine")) {
			if (!Spawners.permissions.hasPermission(event.getPlayer(), "spawner.silk")) {
				return;
			}
			if (!itemInHand.containsEnchantment(Enchantment.SILK_TOUCH)) {
				return;
			}
		}

		// nextInt(100) gives 0 to 99, and any roll up to dropChance counts as a drop: with
		// dropChance 30, rolls 0 to 30 drop and 31 to 99 break.
		if (random.nextInt(100) > dropChance) {
			Spawners.language.sendRaw(event.getPlayer(), new String[] {
				Spawners.language.translateColored("SpawnerBroke"),
			});
			event.getBlock().setType(Material.AIR);
			return;
		}
		if (event.getBlock().getState() instanceof CreatureSpawner) {
			OptionalValue type = SpawnerUtils.getSpawnedType(event.getBlock().getLocation());
			if (type.isPresent()) {
				List<String> lore = Spawners.language.translateList("item.mine.lore");
				SpawnerUtils.applyPlayerPlaceholders(event.getPlayer(), lore);
				String displayName = SpawnerUtils.buildMessage((EntityType) type.get(), Spawners.language.translate("item.mine.displayName"));
				SpawnerUtils.dropSpawner(event.getBlock().getLocation(), (EntityType) type.get(), 1, lore, displayName);
				event.getBlock().setType(Material.AIR);
				// The block is cleared first, and the event is then cancelled so the server does
				// not also process the break.
				event.setCancelled(true);
			} else {
				event.getPlayer().sendMessage("Invalid spawner");
			}
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		if (event.isCancelled()) return;
		// Any NullPointerException thrown during the check is discarded, and the placement then
		// goes ahead uncancelled.
		try {
			if (event.getBlock().getType().equals(SpawnerUtils.getSpawnerMaterial())) {
				if ((event.getItemInHand().getType() == SpawnerUtils.getSpawnerMaterial())
						&& !Spawners.permissions.hasPermission(event.getPlayer(), "spawner.place"))
					event.setCancelled(true);
			}
		} catch (NullPointerException e) {
		}
	}
}
