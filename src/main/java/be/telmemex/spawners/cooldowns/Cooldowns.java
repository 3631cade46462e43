/*
 * Keeps per-player, per-action cooldowns in memory and persists them to cooldowns.yml in the
 * plugin data folder. The constructor reads durations from the plugin config and loads the file.
 * setCooldown stores an expiry time through putEntry, and getRemainingCooldown later reads it back
 * in seconds. save writes the in-memory list back to disk, and load rebuilds the list from disk.
 * Both overloads take a CommandSender, and only those check the bypass permission. The String
 * overloads lower-case the name first.
 */
package be.telmemex.spawners.cooldowns;

import be.telmemex.spawners.Spawners;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class Cooldowns {
	
	private File file;
	private YamlConfiguration config;
	private List<CooldownEntry> entries = new LinkedList<CooldownEntry>();
	/**
	 * Durations per action in milliseconds, filled only for "change" and "give".
	 */
	private Map<String, Integer> durations = new HashMap<String, Integer>();
	
	public Cooldowns() {
		// The config value is in minutes, so 5 becomes 5 * 60 * 1000 = 300000 ms.
		durations.put("change", Spawners.instance.getConfig().getInt("cooldown.change") * 60 * 1000);
		durations.put("give", Spawners.instance.getConfig().getInt("cooldown.give") * 60 * 1000);
		
		file = new File(Spawners.instance.getDataFolder(), "cooldowns.yml");
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			config = null;
		}
		
		config = YamlConfiguration.loadConfiguration(file);

		load();
	}
	
	/**
	 * Splits the seconds into day, hour, minute and second parts and shows only the two or three
	 * largest, so 93784 gives days 1, hours 2, minutes 3, seconds 4 and returns "1d 2h".
	 */
	public String formatTime(long timeInSeconds) {
		int seconds = (int)timeInSeconds % 60;
		int minutes = (int) (timeInSeconds / 60) % 60;
		int hours = (int) (timeInSeconds / 60 / 60) % 24;
		int days = (int) ((timeInSeconds / 60 / 60) / 24);

		String result = "";
		
		// Beyond a week only whole days are shown, for example "8 days".
		if (days > 7) {
			result = days + " days";
		}
		else if (days > 0) {
			result = days + "d " + hours + "h";
		}
		else if (days == 0 && hours > 0) {
			result = hours + "h " + minutes + "m " + seconds + "s";
		}
		else if (days == 0 && hours == 0 && minutes > 0) {
			result = minutes + "m " + seconds + "s";
		}
		else {
			result = seconds + "s";
		}

		return result;
	}
	
	/**
	 * Returns 0 if the sender holds the bypass permission or has no entry. Otherwise it returns
	 * the first entry's remaining time in seconds, matched case-insensitively. An expired entry is
	 * left in place, so the result can be negative.
	 */
	public int getRemainingCooldown(CommandSender sender, String action) {
		if (Spawners.permissions.hasPermission(sender, "spawner.bypasscooldown." + action)) {
			Spawners.language.sendDebug("Bypasses cooldown");
			return 0;
		}

		for (CooldownEntry entry : entries) {
			if (entry.playerName.equalsIgnoreCase(sender.getName()) && entry.action.equals(action)) {
				Spawners.language.sendDebug("Cooldown: " + formatTime((entry.expiresAt - (System.currentTimeMillis())) / 1000));
				return (int)(entry.expiresAt - (System.currentTimeMillis())) / 1000;
			}
		}
		
		return 0;
	}
	
	public int getRemainingCooldown(String playerName, String action) {
		// putEntry compares names case-sensitively, so entries made through this path are stored in
		// lower case.
		playerName = playerName.toLowerCase();

		for (CooldownEntry entry : entries) {
			if (entry.playerName.equalsIgnoreCase(playerName) && entry.action.equals(action)) {
				Spawners.language.sendDebug("Cooldown: " + formatTime((entry.expiresAt - (System.currentTimeMillis())) / 1000));
				int cd = (int)(entry.expiresAt - (System.currentTimeMillis())) / 1000;
				// An expired entry is removed here, so callers of this overload never see a
				// negative value.
				if (cd < 0) {
					clearCooldown(playerName, action);
					return 0;
				}
				return cd;
			}
		}

		Spawners.language.sendDebug("Cooldown: Not found");
		return 0;
	}
	
	/**
	 * The action must be one of the keys in durations, or the lookup below has no value to unbox.
	 */
	public void setCooldown(CommandSender sender, String action) {
		if (Spawners.permissions.hasPermission(sender, "spawner.bypasscooldown." + action)) {
			Spawners.language.sendDebug("Bypasses cooldown");
			return;
		}
		
		// A negative remainder means the stored entry has already expired, so it is dropped before
		// the new one is added.
		if (getRemainingCooldown(sender, action) < 0) {
			clearCooldown(sender.getName(), action);
		}

		long timeToSet = System.currentTimeMillis() + (long)durations.get(action.toLowerCase());
		putEntry(new CooldownEntry(sender.getName(), action, timeToSet));
		Spawners.language.sendDebug("New cooldown: " + formatTime((timeToSet - System.currentTimeMillis()) / 1000));
	}
	
	public void setCooldown(String playerName, String action) {
		playerName = playerName.toLowerCase();

		if (getRemainingCooldown(playerName, action) < 0) {
			clearCooldown(playerName, action);
		}

		long timeToSet = System.currentTimeMillis() + (long)durations.get(action.toLowerCase());
		putEntry(new CooldownEntry(playerName, action, timeToSet));
	}
	
	/**
	 * Keeps at most one entry per exact name and action pair by replacing a match with the new
	 * entry at the end of the list. Names differing only in case count as different pairs here.
	 */
	private void putEntry(CooldownEntry entry) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).playerName.equals(entry.playerName) && entries.get(i).action.equals(entry.action)) {
				entries.remove(i);
				entries.add(entry);
				return;
			}
		}
		
		entries.add(entry);
	}
	
	/**
	 * The action "all" removes every entry for the player. Stepping i back after a removal keeps
	 * the following element from being skipped.
	 */
	public void clearCooldown(String playerName, String action) {
		playerName = playerName.toLowerCase();

		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).playerName.equalsIgnoreCase(playerName)) {
				if (entries.get(i).action.equals(action) || action.equals("all")) {
					entries.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Starts from an empty configuration, so entries that are no longer in the list, or that have
	 * expired, vanish from the file. Each entry is keyed "player.action", which gives one YAML
	 * section per player.
	 */
	public void save() {
		this.config = new YamlConfiguration();
		
		for (CooldownEntry entry : entries) {
			if (entry.expiresAt > System.currentTimeMillis()) {
				config.set(entry.playerName + "." + entry.action, entry.expiresAt);
			}
		}

		try {
			config.save(file);
		} catch (IOException e) {
			System.out.println("Failed to save the cooldowns");
			e.printStackTrace();
		}
	}
	
	/**
	 * Reverses the layout that save writes. Each top-level key is a player section whose keys are
	 * actions with expiry times. If config is null, the list is left empty.
	 */
	public void load() {
		entries = new LinkedList<CooldownEntry>();
		Set<String> configEntries;
		
		try {
			configEntries = config.getKeys(false);
		} catch (NullPointerException ex) {
			return;
		}

		for (String name : configEntries) {
			ConfigurationSection playerSection = config.getConfigurationSection(name);

			if (playerSection != null) {
				for (String action : playerSection.getKeys(false)) {
					entries.add(new CooldownEntry(name, action, config.getLong(name + "." + action)));
				}
			}
		}
		
	}
}
