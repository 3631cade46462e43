/*
 * Bootstraps the spawner plugin. onEnable writes or merges config.yml, then fills the static
 * fields that commands and listeners read through this class. It picks an economy and a command
 * handler by server version, registers the spawner command tree and the block listeners, and
 * creates a skull profile for each owner returned by MobHeads.getHeads. The call order matters
 * because command constructors and the spawn-egg check read those statics. Sign handling is set up
 * only when the economy reports itself available, and onDisable persists the cooldowns. Two static
 * helpers call Mojang's public profile services to turn player names into owners with texture
 * data.
 */
package be.telmemex.spawners;

import be.telmemex.spawners.command.ChangeCommand;
import be.telmemex.spawners.command.GiveCommand;
import be.telmemex.spawners.command.EntityCommand;
import be.telmemex.spawners.command.ListCommand;
import be.telmemex.spawners.command.ReadMetaCommand;
import be.telmemex.spawners.command.TestCommand;
import be.telmemex.spawners.cooldowns.Cooldowns;
import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.chat.ChatSenderFactory;
import be.telmemex.spawners.core.command.dispatch.CommandHandler;
import be.telmemex.spawners.core.command.dispatch.CommandService;
import be.telmemex.spawners.core.command.dispatch.FancyCommandHandler;
import be.telmemex.spawners.core.command.node.ParentCommand;
import be.telmemex.spawners.core.economy.EconomyProvider;
import be.telmemex.spawners.core.economy.vault.PlayerVaultEconomy;
import be.telmemex.spawners.core.economy.vault.VaultEconomy;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.permission.PermissionCheckerFactory;
import be.telmemex.spawners.core.util.ServerVersion;
import be.telmemex.spawners.core.signs.SignEventHandler;
import be.telmemex.spawners.heads.MobHeads;
import be.telmemex.spawners.heads.SkullUtils;
import be.telmemex.spawners.listeners.SpawnEggBlockListener;
import be.telmemex.spawners.listeners.SpawnerBlockListener;
import be.telmemex.spawners.listeners.SpawnerPlaceListener;
import be.telmemex.spawners.listeners.SpawnerProtectionListener;
import be.telmemex.spawners.listeners.TntExplosionListener;
import be.telmemex.spawners.owners.NamedOwner;
import be.telmemex.spawners.signs.BuySpawnerSign;
import be.telmemex.spawners.signs.SignListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The server calls onEnable and onDisable; the other classes reach shared
 * services through the public static fields rather than through constructor arguments.
 */
public class Spawners extends JavaPlugin {
	/**
	 * Global services assigned in onEnable and read statically elsewhere, for example
	 * Spawners.language in ChangeCommand's constructor. They are null until onEnable has run, so
	 * nothing may touch them earlier.
	 */
	public static Spawners instance;
	public static Cooldowns cooldowns;
	public static EconomyProvider economy;
	public static PermissionChecker permissions;
	public static BaseMessenger language;

	/**
	 * Chosen in initCommands as either the fancy handler or the plain one; the spawner command
	 * tree is registered on it.
	 */
	private CommandService commandHandler;
	private SignEventHandler signHandler;

	/**
	 * Order matters: config first, so getConfig() has values; then instance and the services,
	 * because initCommands builds commands whose constructors read Spawners.language;
	 * registerEvents reads Spawners.instance.getConfig().
	 */
	public void onEnable () {
		saveDefaultConfig();
		instance = this;
		cooldowns = new Cooldowns();
		permissions = PermissionCheckerFactory.create(this);
		language = ChatSenderFactory.createFor(this, getConfig().getString("language"));

		// Servers at 1.7 or newer get the player-based economy wrapper; older servers get the
		// plain one.
		if (ServerVersion.isAtLeast(1, 7)) {
			economy = new PlayerVaultEconomy();
		} else {
			economy = new VaultEconomy();
		}

		initCommands();
		registerEvents();

		// Buy signs charge money, so the sign listener is only registered when an economy backend
		// answers isAvailable() with true.
		if (economy.isAvailable()) {
			initListeners();
		}

		// Builds a skull profile for every predefined head owner up front, so later head items can
		// reuse it.
		for (NamedOwner owner : MobHeads.getHeads()) {
			SkullUtils.createProfile(owner);
		}

		// Player names to look up and print as head entries; empty by default
		String[] extra = {};
		// With names filled in, each is resolved to a UUID, its textures are fetched, and one line
		// per owner is printed in the same name, UUID, textures layout the head table uses.
		if (extra.length > 0) {
			List<NamedOwner> owners = Spawners.fetchProfiles(Arrays.asList(extra));
			Spawners.fetchTextures(owners);
			for (NamedOwner owner : owners) {
				System.out.println('"' + owner
						.getName() + "\", UUID.fromString(\"" + owner
						.getId() + "\"), \"" + owner
						.getTextures() + '"');
			}
		}
	}

	/**
	 * Persists cooldown state so it survives a restart.
	 */
	public void onDisable () {
		cooldowns.save();
	}

	/**
	 * Overrides the base method. If config.yml is absent, it copies the bundled default byte for
	 * byte. If the file exists, it adds only the keys that are missing, so values the user edited
	 * are kept.
	 */
	public void saveDefaultConfig () {
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			try (InputStream inputStream = Spawners.class
					.getResourceAsStream("/config.yml");
					OutputStream out = new FileOutputStream(file)) {
				int read;
				byte[] bytes = new byte[1024];
				// read returns -1 at end of stream, which stops the loop; each pass copies up to
				// 1024 bytes.
				while ((read = inputStream.read(bytes)) > 0) {
					out.write(bytes, 0, read);
				}
			} catch (Exception e) {
				// A failed copy is only printed; the plugin carries on and getConfig() falls back
				// to whatever it can load.
				e.printStackTrace();
			}
		} else {
			if (file.exists()) {
				// Add keys missing from the existing config with their default values
				YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
				YamlConfiguration pluginConfig = YamlConfiguration.loadConfiguration(
						new InputStreamReader(Spawners.class
								.getResourceAsStream("/config.yml")));
				boolean changed = false;
				// getKeys(true) walks nested paths as well, so a missing child such as a single
				// cost entry under an existing section is still added.
				for (String key : pluginConfig.getKeys(true)) {
					if (!config.contains(key)) {
						config.set(key, pluginConfig.get(key));
						changed = true;
					}
				}
				// The file is written only when at least one key was added. reloadConfig makes
				// getConfig() return the merged values instead of the stale copy loaded before the
				// merge.
				if (changed) {
					try {
						config.save(file);
						reloadConfig();
					} catch (IOException e) {
						System.out.println("Could not save the config file: "
								+ file.getAbsolutePath());
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Creates the sign handler with the shared language and permission services and registers the
	 * buy-spawner sign type on it.
	 */
	private void initListeners () {
		signHandler = new SignListener(this, language, permissions);
		signHandler.registerSigns(BuySpawnerSign.class);
	}

	private void initCommands () {
		// Clickable messages need both a 1.7+ server and UseFancyMessages set to true; otherwise
		// the plain handler is used.
		if (ServerVersion.isAtLeast(1, 7) && getConfig().getBoolean("UseFancyMessages")) {
			this.commandHandler = new FancyCommandHandler(this, language);
		} else {
			this.commandHandler = new CommandHandler(this, language);
		}

		ParentCommand spawnerCommand = new ParentCommand(permissions, "spawner");
		// The list subcommand opens a head inventory and is added only on 1.8+ servers.
		if (ServerVersion.isAtLeast(1, 8)) {
			spawnerCommand.addChild(new ListCommand(permissions));
		}

		spawnerCommand.addChild(new ChangeCommand(permissions));
		spawnerCommand.addChild(new GiveCommand(permissions));
		spawnerCommand.addChild(new EntityCommand(permissions));
		spawnerCommand.addChild(new TestCommand(permissions));
		spawnerCommand.addChild(new ReadMetaCommand(permissions));

		// All subcommands hang off one parent node named spawner, which is the only command
		// registered.
		commandHandler.registerCommand(spawnerCommand);
	}

	/**
	 * Registers the spawner listeners, then removes a conflicting block listener from another
	 * plugin if one is present.
	 */
	private void registerEvents () {
		getServer().getPluginManager().registerEvents(new SpawnerBlockListener(), this);
		getServer().getPluginManager().registerEvents(new TntExplosionListener(), this);
		getServer().getPluginManager().registerEvents(new SpawnerProtectionListener(), this);
		getServer().getPluginManager().registerEvents(new SpawnerPlaceListener(), this);
		// The blocking listener is registered only when enableSpawnEgg is false, so enabling spawn
		// eggs means not registering it.
		if (!Spawners.instance
				.getConfig().getBoolean("enableSpawnEgg")) getServer().getPluginManager().registerEvents(new SpawnEggBlockListener(), this);

		// Remove Essentials' own block listener so it does not interfere with spawners
		try {
			Plugin essentials = getServer().getPluginManager().getPlugin("Essentials");
			// The class is resolved before the null check. When it is not on the classpath, the
			// ClassNotFoundException ends the method and nothing is unregistered.
			Class essentialsBlockListenerClass = Class
					.forName("com.earth2me.essentials.EssentialsBlockListener");
			if (essentials == null) {
				return;
			}

			// Scans only the other plugin's listeners and stops at the first whose class is
			// exactly the looked-up class; subclasses do not match.
			for (RegisteredListener listener : HandlerList.getRegisteredListeners(essentials)) {
				if (listener.getListener()
						.getClass()
						.equals(essentialsBlockListenerClass)) {
					// unregisterAll drops every handler of that listener object, not just the one
					// registration found.
					HandlerList.unregisterAll(listener.getListener());
					getLogger().info("Unregistering essentials spawner fix");
					break;
				}
			}
		} catch (ClassNotFoundException ignore) {
		}
	}

	/**
	 * POSTs the names as a JSON array, such as ["a","b"], and reads back an array of objects
	 * holding name and id. Any failure is printed and the owners parsed so far are returned, so
	 * the result can be empty but is never null.
	 */
	private static List<NamedOwner> fetchProfiles (List<String> names) {
		HttpURLConnection connection = null;

		JsonArray bodyJson = new JsonArray();
		for (String name : names) {
			bodyJson.add(new JsonPrimitive(name));
		}
		String body = bodyJson.toString();

		List<NamedOwner> owners = new ArrayList<>();
		try {
			// Make Connection
			String mojangApiUrl = "https://api.mojang.com/profiles/minecraft";
			URL url = new URL(mojangApiUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");

			// Content-Length is the byte count of the body in the platform's default charset.
			connection.setRequestProperty("Content-Length",
					Integer.toString(body.getBytes().length));
			connection.setUseCaches(false);
			connection.setDoOutput(true);

			//Send request
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.writeBytes(body);
			out.close();

			//Get Response
			InputStream is = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			String line;
			StringBuilder response = new StringBuilder();
			// Lines are rejoined with '\r'; the separators are whitespace to the JSON parser, so
			// the parsed result is unchanged.
			while ((line = rd.readLine()) != null) {
				response.append(line);
				response.append('\r');
			}
			rd.close();

			JsonParser parser = new JsonParser();
			JsonArray profiles = parser.parse(response.toString()).getAsJsonArray();

			for (JsonElement jsonProfile : profiles.getAsJsonArray()) {
				JsonObject profile = jsonProfile.getAsJsonObject();
				String name = profile.get("name").getAsString();
				String id = profile.get("id").getAsString();
				// The service returns ids without hyphens. The regex splits the 32 characters into
				// groups of 8-4-4-4-12 joined by hyphens, the 36-character form UUID.fromString
				// accepts.
				String uuid = id
						.replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})",
								"$1-$2-$3-$4-$5");

				owners.add(new NamedOwner(name, UUID.fromString(uuid)));
			}
		} catch (Exception e) {
			// Network, HTTP or parse errors end the whole lookup at that point.
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return owners;
	}

	/**
	 * Sends one GET per owner and stores the value of the property named textures on that owner.
	 * Failures are handled per owner, so one bad lookup leaves that owner's textures unchanged and
	 * the loop moves on.
	 */
	private static void fetchTextures (List<NamedOwner> owners) {
		HttpURLConnection connection = null;
		for (NamedOwner owner : owners) {
			try {
				// Make Connection
				String mojangApiUrl = "https://sessionserver.mojang.com/session/minecraft/profile/" + owner
						.getId()
						.toString()
						.replace("-", "");
				URL url = new URL(mojangApiUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setDoOutput(true);

				//Get Response
				InputStream is = connection.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				String line;
				StringBuilder response = new StringBuilder();
				while ((line = rd.readLine()) != null) {
					response.append(line);
					response.append('\r');
				}
				rd.close();

				JsonParser parser = new JsonParser();
				JsonObject profile = parser.parse(response.toString()).getAsJsonObject();

				// Only the first property whose name is textures is used; the loop breaks after
				// storing it.
				for (JsonElement jsonProperty : profile.get("properties")
						.getAsJsonArray()) {
					JsonObject property = jsonProperty.getAsJsonObject();
					if ("textures".equals(property.get("name").getAsString())) {
						String textures = property.get("value").getAsString();
						owner.setTextures(textures);
						break;
					}
				}

			} catch (Exception e) {
				// Errors are printed and the next owner is still tried.
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
