/*
 * Dispatches sign events to methods annotated with SimpleSign. registerSigns instantiates a class
 * once and records each annotated method together with that shared instance. The three event
 * handlers each pass the sign's lines to handleSign. handleSign picks methods whose type and lines
 * match, checks the permission and invokes them. A String[] result replaces the sign's lines. A
 * null block or state makes the handlers return silently through the NullPointerException catch.
 */
package be.telmemex.spawners.core.signs;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.permission.PermissionCheckerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SignManager implements SignEventHandler, Listener {
	
	/**
	 * Keyed by identity because annotations compare by value, so two methods with identical
	 * SimpleSign settings still get separate entries.
	 */
	private Map<SimpleSign, Method> signMethods = new IdentityHashMap<>();
	private Map<Method, Object> signInstances = new HashMap<>();
	private PermissionChecker permissions;
	private BaseMessenger messenger;
	
	/**
	 * Every public constructor ends up here, so each SignManager registers itself as a listener
	 * exactly once.
	 */
	private SignManager(JavaPlugin plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public SignManager(JavaPlugin plugin, BaseMessenger messenger) {
		this(plugin, messenger, PermissionCheckerFactory.create(plugin));
	}

	public SignManager(JavaPlugin plugin, BaseMessenger messenger, PermissionChecker permissions) {
		this(plugin);
		this.permissions = permissions;
		this.messenger = messenger;
	}
	
	@EventHandler
	@Override
	public void onSignChange(SignChangeEvent event) {
		try {
			if (!(event.getBlock().getState() instanceof Sign)) {
				return;
			}
			
			// Lines returned here are written onto the event, and the server applies them to the
			// new sign.
			String[] replacementLines = handleSign(event.getPlayer(), (Sign) event.getBlock().getState(), event.getLines(), SimpleSign.TYPE.CREATION);
			
			if (replacementLines != null) {
				for (int i = 0; i < replacementLines.length; i++) {
					event.setLine(i, replacementLines[i]);
				}
			}
		} catch (NullPointerException ex) {
			return;
		}
	}
	
	@EventHandler
	@Override
	public void onPlayerInteract(PlayerInteractEvent event) {
		try {
			// A click on air has no block, so this throws and is caught below.
			if (!(event.getClickedBlock().getState() instanceof Sign)) {
				return;
			}
			if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
				return;
			}

			if (event.hasBlock() && (event.getClickedBlock().getType().equals(Material.WALL_SIGN) || event.getClickedBlock().getType().equals(Material.SIGN_POST))) {
				Sign sign = (Sign) event.getClickedBlock().getState();

				String[] replacementLines = handleSign(event.getPlayer(), sign, sign.getLines(), SimpleSign.TYPE.INTERACT);
				
				if (replacementLines != null) {
					for (int i = 0; i < replacementLines.length; i++) {
						sign.setLine(i, replacementLines[i]);
					}
					// Changes to the block state only reach the world after update().
					sign.update();
				}
			}
		} catch (NullPointerException ex) {
			return;
		}
	}
	
	@EventHandler
	@Override
	public void onBlockBreak(BlockBreakEvent event) {
		try {
			if (!(event.getBlock().getState() instanceof Sign)) {
				return;
			}

			if (event.getBlock().getType().equals(Material.WALL_SIGN) || event.getBlock().getType().equals(Material.SIGN_POST)) {
				Sign sign = (Sign) event.getBlock().getState();

				String[] replacementLines = handleSign(event.getPlayer(), sign, sign.getLines(), SimpleSign.TYPE.BREAK);
				
				if (replacementLines != null) {
					for (int i = 0; i < replacementLines.length; i++) {
						sign.setLine(i, replacementLines[i]);
					}
					sign.update();
				}
			}
		} catch (NullPointerException ex) {
			return;
		}
	}

	/**
	 * The class needs an accessible no-argument constructor. Every annotated method of the class
	 * shares the one instance created here.
	 */
	@Override
	public void registerSigns(Class signClass) {
		try {
			Object instance = signClass.newInstance();
			
			for (Method method : signClass.getDeclaredMethods()) {
				if (method.isAnnotationPresent(SimpleSign.class)) {
					signMethods.put(method.getAnnotation(SimpleSign.class), method);
					signInstances.put(method, instance);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries every registered method. The debug output reads four lines. A String result is sent to
	 * the player and the search continues, while a String[] result ends the search and becomes the
	 * new sign text. Map iteration order decides which method runs first.
	 */
	private String[] handleSign(Player player, Sign updatedSign, String[] lines, SimpleSign.TYPE eventType) {
		messenger.sendDebug(player.getName() + " - " + eventType.toString());
		messenger.sendDebug("Line[0]: " + lines[0] + "   Line[1]: " + lines[1]);
		messenger.sendDebug("Line[2]: " + lines[2] + "   Line[3]: " + lines[3]);
		
		for (SimpleSign sign : signMethods.keySet()) {
			if (sign.type() == eventType || sign.type() == SimpleSign.TYPE.ALL) {
				if (linesMatch(lines, sign.lines())) {

					if (!permissions.hasPermission(player, sign.permission())) {
						messenger.sendRaw(player, new String[]{"&cYou do not have permission to use this sign"});
						// On creation a denial also overwrites the sign text, while other events
						// leave the sign unchanged.
						if (eventType.equals(SimpleSign.TYPE.CREATION)) {
							return translateColors(new String[]{"&4&lERROR", "No permission", "", ""});
						}
						return null;
					}

					Method method = signMethods.get(sign);

					try {
						// Handler methods must accept a Player, a Sign and a String[] in that
						// order.
						Object result = method.invoke(signInstances.get(method), player, updatedSign, lines);
						if (result instanceof String) {
							messenger.sendRaw(player, new String[]{(String) result});
						}
						if (result instanceof String[]) {
							return translateColors((String[]) result);
						}
					} catch (IllegalAccessException e) {
						// Reflection failures are only printed, and the loop moves on to other
						// matching methods.
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Rewrites the array in place, turning '&' colour codes into Minecraft colour codes.
	 */
	private String[] translateColors(String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			lines[i] = ChatColor.translateAlternateColorCodes('&', lines[i]);
		}
		return lines;
	}
	
	// Only the lines present in both arrays are compared, ignoring colours on the sign
	private boolean linesMatch(String[] lines, String[] matchLines) {
		// For example, a pattern {"[Spawner]"} against a sign whose four lines start with a
		// coloured "[Spawner]" compares only the first line, and that match is case-sensitive.
		int match = matchLines.length;
		
		if (lines.length < match) {
			match = lines.length;
		}
		
		for (int i = 0; i < match; i++) {
			if (!ChatColor.stripColor(lines[i]).equals(matchLines[i])) {
				return false;
			}
		}
		
		return true;
	}
	
}
