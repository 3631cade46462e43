/*
 * Base for the chat messengers: it keeps language YAML files in memory and resolves message keys,
 * while subclasses decide how raw text and JSON reach a receiver. The constructor copies each
 * language file bundled in the plugin jar into the data folder and fills in any missing keys. It
 * then loads every file in that folder, keyed by file name. setLanguage must succeed before
 * translate, translateColored or translateList is used, since they throw while no default language
 * is set.
 */
package be.telmemex.spawners.core.chat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.ChatFormat;
import be.telmemex.spawners.core.json.HoverEvent;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;

@Deprecated
public abstract class LocalizedMessenger {

	public static final String NO_PERMISSION_MESSAGE = "&cYou do not have permission to use this sign";

	/**
	 * Names of debug receivers, where the literal name CONSOLE stands for the server console.
	 */
	protected List<String> debugReceivers = new ArrayList<String>();

	/**
	 * Language configs keyed by file name without .yml, so lang/en.yml is stored under en.
	 */
	protected Map<String, YamlConfiguration> languages = new HashMap<String, YamlConfiguration>();
	/**
	 * The language chosen by setLanguage; it is null before that call or after a name that wasn't
	 * found.
	 */
	protected YamlConfiguration defaultLanguage;

	public LocalizedMessenger(JavaPlugin plugin) {
		// Lists entries under lang in the jar that holds the plugin's class.
		for (String fileName : listResourcesIn("lang", plugin.getClass())) {
			File f = new File(plugin.getDataFolder(), "lang/" + fileName);

			// saveResource with false never overwrites, so edits to a file that already exists are
			// kept.
			if (!f.exists())
				plugin.saveResource("lang/" + fileName, false);
			// Skips this file if saving did not produce it.
			if (!f.exists()) continue;

			// Add keys that are missing from the saved file using the bundled defaults
			YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
			// The bundled copy is read from the jar root through TellrawChatSender's class, which
			// is why the path starts with a slash.
			YamlConfiguration srcconfig = YamlConfiguration.loadConfiguration(new InputStreamReader(TellrawChatSender.class.getResourceAsStream("/lang/" + fileName)));
			// getKeys(true) includes nested paths, so a missing subkey such as a.b is added even
			// when section a already exists.
			for (final String key : srcconfig.getKeys(true)) {
				if (!config.contains(key)) config.set(key, srcconfig.get(key));
			}
			try {
				// The file is written back even when no key was added.
				config.save(f);
			} catch (IOException e) {
				plugin.getLogger().info("Could not save the language file: " + f.getAbsolutePath());
				e.printStackTrace();
			}
		}

		// Every file in the folder is loaded, not only those copied from the jar. The name de.yml
		// becomes the key de, while a file without that extension keeps its full name.
		File[] files = new File(plugin.getDataFolder(), "/lang").listFiles();
		if (files != null) {
			for (File langfile : files) {
				YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(langfile);
				languages.put(langfile.getName().replace(".yml", ""), langConfig);
			}
		}
	}


	public LocalizedMessenger(JavaPlugin plugin, String language) {
		this(plugin);
		setLanguage(language);
	}

	/**
	 * Returns an empty list when the code source is null or reading fails. Entries are matched by
	 * name prefix, and directory entries are skipped.
	 */
	private List<String> listResourcesIn(String dir, Class<?> clazz) {
		List<String> list = new ArrayList<String>();
		try {
			CodeSource src = clazz.getProtectionDomain().getCodeSource();
			if (src != null) {
				ZipInputStream zip = new ZipInputStream(src.getLocation().openStream());
				while (true) {
					ZipEntry entry = zip.getNextEntry();
					if (entry == null) break;

					String entryName = entry.getName();
					if (entryName.startsWith(dir) && !entry.isDirectory())
						list.add(entry.getName().replace(dir.endsWith("/") ? dir : dir + "/", ""));
				}
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Players get the builder's JSON through sendRawToPlayer. Any other receiver, including null,
	 * gets the plain-text form through sendRaw.
	 */
	public void sendComponent(CommandSender receiver, JSONChatBuilder builder) {
		if (receiver instanceof Player) {
			sendRawToPlayer((Player) receiver, builder.toJsonString());
		} else {
			sendRaw(receiver, builder.toPlainText());
		}
	}

	public abstract void sendRaw(CommandSender receiver, String... messages);
	public abstract void sendRawToPlayer(Player player, String... jsons);

	/**
	 * Runs the probe without printing errors; the factory picks its sender with this call.
	 */
	public boolean isSupported() {
		return checkSupport(false);
	}

	public abstract boolean checkSupport(boolean printErrors);

	public void sendAbout(CommandSender receiver, JavaPlugin plugin) {
		JSONChatBuilder builder = new JSONChatBuilder();
		builder.append(new JSONMessage("=======> ").setColor(JSONColor.AQUA).addEffects(ChatFormat.BOLD));
		// The hover starts with the author line. Two authors X and Y give "Made by: X, Y", and a
		// newline then separates it from the version line.
		String hover = JSONColor.GOLD.getSequence() + "Made by: " + JSONColor.YELLOW.getSequence();
		String versionLine = JSONColor.GOLD.getSequence() + "Version: " + JSONColor.YELLOW.getSequence() + plugin.getDescription().getVersion();
		if (plugin.getDescription().getAuthors() != null && !plugin.getDescription().getAuthors().isEmpty()) {
			for (int i = 0; i < plugin.getDescription().getAuthors().size(); i++) {
				hover = hover + plugin.getDescription().getAuthors().get(i);
				if (i != plugin.getDescription().getAuthors().size() - 1) {
					hover = hover + ", ";
				}
			}
		}
		hover += '\n';
		builder.append(new JSONMessage(plugin.getName()).setColor(JSONColor.GREEN).addEffects(ChatFormat.BOLD).setHoverEvent(new HoverEvent(hover + versionLine, HoverEvent.HoverAction.SHOW_TEXT)));
		builder.append(new JSONMessage(" <=======").setColor(JSONColor.AQUA).addEffects(ChatFormat.BOLD));
		sendComponent(receiver, builder);
	}

	public void sendDebug(String message) {
		String prefix = JSONColor.YELLOW + "[" + JSONColor.GREEN + ChatFormat.BOLD + "Debug" + JSONColor.YELLOW + "] " + JSONColor.DARK_AQUA;
		for (String name : debugReceivers) {
			CommandSender sender;
			// An offline or unknown name gives null and is skipped, but it stays in the list for
			// later calls.
			if (name.equals("CONSOLE")) sender = Bukkit.getServer().getConsoleSender();
			else sender = Bukkit.getPlayer(name);
			if (sender == null) continue;
			// The prefix is inserted after each newline, so every line of a multi-line message
			// carries the Debug tag.
			sendRaw(sender, prefix + message.replace("\n", "\n" + prefix));
		}
	}

	public void toggleDebugReceiver(String sender) {
		// Removes the name when present and adds it otherwise, so two calls restore the earlier
		// state.
		if (debugReceivers.contains(sender)) debugReceivers.remove(sender);
		else debugReceivers.add(sender);
	}

	public void setLanguage(String language) {
		// Accepts the name with or without .yml, because the map keys have it stripped.
		defaultLanguage = languages.get(language.replace(".yml", ""));
	}

	public void sendTranslated(CommandSender receiver, String string) throws IllegalArgumentException {
		sendRaw(receiver, translate(string));
	}

	public void sendTranslatedIn(CommandSender receiver, String string, String language) throws IllegalArgumentException {
		sendRaw(receiver, getMessageIn(string, language));
	}

	public String translate(String string) throws IllegalArgumentException {
		// A key missing from the file gives null from getString instead of an exception.
		if (defaultLanguage == null) throw new IllegalArgumentException("There is no default language. Please set a correct language in the config");
		return defaultLanguage.getString(string);
	}

	public String translateColored(String string) throws IllegalArgumentException {
		String msg = translate(string);
		// A missing key is returned as null before it reaches the color conversion.
		if (msg == null) return null;
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public List<String> translateList(String string) throws IllegalArgumentException {
		if (defaultLanguage == null) throw new IllegalArgumentException("There is no default language. Please set a correct language in the config");
		// A missing key gives an empty list.
		return defaultLanguage.getStringList(string);
	}

	public String getMessageIn(String path, String language) throws IllegalArgumentException {
		// Unlike setLanguage, the name is used exactly as given, so it must not include .yml, and
		// an unknown name throws.
		if (languages.get(language) == null) throw new IllegalArgumentException("Can not find the language " + language);

		YamlConfiguration config = languages.get(language);
		if (config == null) {
			return null;
		}
		return config.getString(path);
	}

    public List<String> getMessageListIn(String path, String language) throws IllegalArgumentException {
        if (languages.get(language) == null) throw new IllegalArgumentException("Can not find the language " + language);

        YamlConfiguration config = languages.get(language);
        if (config == null) {
            return null;
        }

        return config.getStringList(path);
    }

}
