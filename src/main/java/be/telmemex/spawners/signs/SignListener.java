/*
 * Dispatches sign creation, right-click and break events to methods annotated with SimpleSign.
 * registerSigns creates one instance of a handler class and records its annotated methods. For
 * each event, handleSign finds an annotation whose type and line prefix match, checks its
 * permission and invokes the method. A String[] result becomes the sign's new lines after colour
 * translation, and a String result is sent to the player. The listener registers itself with the
 * plugin manager when constructed, so building it is enough to receive events.
 */
package be.telmemex.spawners.signs;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.permission.PermissionCheckerFactory;
import be.telmemex.spawners.core.signs.SignEventHandler;
import be.telmemex.spawners.core.signs.SimpleSign;
import be.telmemex.spawners.core.signs.SimpleSign.TYPE;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SignListener implements SignEventHandler, Listener {

	/**
	 * Identity keys keep two methods whose annotations have equal values as separate entries;
	 * value-based annotation equality would merge them.
	 */
	private Map<SimpleSign, Method> signMethods = new IdentityHashMap<>();
	/**
	 * Maps each registered method to the handler instance it is invoked on; the methods of one
	 * class share a single instance.
	 */
	private Map<Method, Object> signHandlers = new HashMap<>();
	private PermissionChecker permissions;
	private BaseMessenger messenger;

	/**
	 * Every public constructor chains here, so each new SignListener is registered for events on
	 * its own.
	 */
	private SignListener(JavaPlugin plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public SignListener(JavaPlugin plugin, BaseMessenger messenger) {
		this(plugin, messenger, PermissionCheckerFactory.create(plugin));
	}

	public SignListener(JavaPlugin plugin, BaseMessenger messenger, PermissionChecker permissions) {
		this(plugin);
		this.permissions = permissions;
		this.messenger = messenger;
	}

	@EventHandler
	@Override
	public void onSignChange(SignChangeEvent event) {
		// Any NullPointerException during handling is discarded, and the event then continues
		// unchanged.
		try {
			if (!(event.getBlock().getState() instanceof Sign)) return;
			String[] lines = handleSign(event.getPlayer(), (Sign) event.getBlock().getState(), event.getLines(),
					TYPE.CREATION);
			if (lines != null) {
				for (int i = 0; i < lines.length; i++) {
					event.setLine(i, lines[i]);
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@EventHandler
	@Override
	public void onPlayerInteract(PlayerInteractEvent event) {
		try {
			if (!(event.getClickedBlock().getState() instanceof Sign)) return;

			// Only left clicks are filtered out. A click with no block makes getClickedBlock()
			// null, and the resulting exception is swallowed by the catch.
			if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) return;

			if (event.hasBlock()) {
				Sign sign = (Sign) event.getClickedBlock().getState();
				String[] lines = handleSign(event.getPlayer(), sign, sign.getLines(), TYPE.INTERACT);
				if (lines != null) {
					for (int i = 0; i < lines.length; i++) {
						sign.setLine(i, lines[i]);
					}
					// update() writes the changed state back to the world; the creation path sets
					// lines on the event instead.
					sign.update();
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@EventHandler
	@Override
	public void onBlockBreak(BlockBreakEvent event) {
		try {
			if (!(event.getBlock().getState() instanceof Sign)) return;

			if (event.getBlock() != null) {
				Sign sign = (Sign) event.getBlock().getState();
				// This handler never cancels the break, so the sign still breaks whatever the
				// BREAK handlers return.
				String[] lines = handleSign(event.getPlayer(), sign, sign.getLines(), TYPE.BREAK);
				if (lines != null) {
					for (int i = 0; i < lines.length; i++) {
						sign.setLine(i, lines[i]);
					}
					sign.update();
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void registerSigns(Class signClass) {
		try {
			// newInstance needs an accessible no-argument constructor; if that fails, the stack
			// trace is printed and none of the class's methods are registered.
			Object signHandler = signClass.newInstance();
			for (Method method : signClass.getDeclaredMethods()) {
				if (method.isAnnotationPresent(SimpleSign.class)) {
					signMethods.put(method.getAnnotation(SimpleSign.class), method);
					signHandlers.put(method, signHandler);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private String[] handleSign(Player player, Sign sign, String[] lines, TYPE type) {
		messenger.sendDebug(player.getName() + " - " + type.toString());
		messenger.sendDebug("Line[0]: " + lines[0] + "   Line[1]: " + lines[1]);
		messenger.sendDebug("Line[2]: " + lines[2] + "   Line[3]: " + lines[3]);
		for (SimpleSign simpleSign : signMethods.keySet()) {
			// An annotation of type ALL matches every event kind.
			if ((simpleSign.type() != type) && (simpleSign.type() != TYPE.ALL)) continue;
			if (!matchesPrefix(lines, simpleSign.lines())) continue;

			// A permission failure ends the search at once: creation gets an error sign, and other
			// kinds get null, which leaves the sign as it is.
			if (!permissions.hasPermission(player, simpleSign.permission())) {
				messenger.sendRaw(player, new String[] {"&cYou do not have permission to use this sign"});
				if (type.equals(TYPE.CREATION)) {
					return colorize(new String[] {"&4&lERROR", "No permission", "", ""});
				} else {
					return null;
				}
			}

			Method method = signMethods.get(simpleSign);
			try {
				// The handler must take a Player, a Sign and the lines, in that order. A String
				// result is sent as chat and the search continues; only a String[] result ends the
				// search and becomes the new lines.
				Object result = method.invoke(signHandlers.get(method), player, sign, lines);
				if (result instanceof String) {
					messenger.sendRaw(player, new String[] {(String) result});
				}
				if (!(result instanceof String[])) continue;
				return colorize((String[]) result);
			} catch (IllegalAccessException e) {
				// A failing handler is logged, and the loop moves on to the next matching
				// annotation.
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Translates the & codes in place and returns the same array.
	 */
	private String[] colorize(String[] strings) {
		for (int i = 0; i < strings.length; i++) {
			strings[i] = ChatColor.translateAlternateColorCodes('&', strings[i]);
		}
		return strings;
	}

	/**
	 * Compares only as many lines as both arrays have, exactly and with case, after stripping
	 * colour from the sign text; "§1[BuySpawner]" matches the prefix "[BuySpawner]", and an empty
	 * prefix matches any sign.
	 */
	private boolean matchesPrefix(String[] lines, String[] prefix) {
		int linesLength = prefix.length;
		if (lines.length < linesLength) {
			linesLength = lines.length;
		}
		for (int j = 0; j < linesLength; j++) {
			if (!ChatColor.stripColor(lines[j]).equals(prefix[j])) return false;
		}
		return true;
	}

}
