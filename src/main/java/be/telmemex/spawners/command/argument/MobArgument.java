/*
 * Parses a mob-name command argument that accepts the keyword "list" or a whitelisted mob name for
 * which the sender holds a permission. The constructor sorts the whitelist once into mobNames, and
 * all three parsing paths scan that array. parseName consumes a token and returns the stored
 * spelling. tryParse consumes only when the peeked token would be accepted. complete offers prefix
 * matches for tab completion. Each permission node is permissionPrefix followed by the lower-cased
 * mob name.
 */
package be.telmemex.spawners.command.argument;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.command.argument.AbstractArgument;
import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.ChatFormat;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class MobArgument extends AbstractArgument {
	/**
	 * Sorted alphabetically; used for matching, completion and the example line of the details
	 * text.
	 */
	private String[] mobNames;
	private String permissionPrefix;

	public MobArgument(String name, String permissionPrefix) {
		super(name);
		this.permissionPrefix = permissionPrefix;

		List<String> names = SpawnerUtils.getWhitelistedMobNames();
		// Sorting makes the example line show the first two names alphabetically and keeps
		// completion results in order.
		Collections.sort(names);
		this.mobNames = names.toArray(new String[names.size()]);
		this.setDetails(
			JSONColor.GOLD.getSequence() + "Expects: " + JSONColor.YELLOW.getSequence() + "The name or of a mob",
			JSONColor.GOLD.getSequence() + "Example: " + JSONColor.YELLOW.getSequence() + mobNames[0] + JSONColor.GOLD.getSequence() + " | " + JSONColor.YELLOW.getSequence() + mobNames[1],
			JSONColor.GOLD.getSequence() + "Tip: " + JSONColor.YELLOW.getSequence() + ChatFormat.ITALIC.getSequence() + "list" + JSONColor.YELLOW.getSequence() + " will list all available options"
		);
	}

	public String parseName(CommandSender sender, ArgumentReader reader) throws CommandException {
		if (!reader.hasNext()) {
			throw CommandException.MISSING;
		}

		String input = reader.next().get();
		// "list" is matched in any case but always returned lower-case, so callers can compare
		// against one fixed string.
		if (input.equalsIgnoreCase("list")) {
			return "list";
		}

		// Only mobs the sender has permission for are accepted
		for (String mobName : mobNames) {
			// Matching ignores case but returns the stored spelling: with "Zombie" whitelisted,
			// input "zOMBIE" yields "Zombie" if the sender has permissionPrefix + "zombie".
			if (Spawners.permissions.hasPermission(sender, permissionPrefix + mobName.toLowerCase()) && mobName.equalsIgnoreCase(input)) {
				return mobName;
			}
		}

		// Unknown names and names the sender lacks permission for both end here, carrying the raw
		// input.
		throw new CommandException(null, input);
	}

	@Override
	public OptionalValue<String> tryParse(CommandSender sender, ArgumentReader reader) throws CommandException {
		// Peeking leaves the reader where it is, so a rejected token stays available for whatever
		// is parsed next.
		OptionalValue<String> peek = reader.peek();
		if (!peek.isPresent()) {
			return OptionalValue.empty();
		} else if (peek.get().equalsIgnoreCase("list")) {
			return reader.next();
		}

		for (String mobName : mobNames) {
			if (Spawners.permissions.hasPermission(sender, permissionPrefix + mobName.toLowerCase()) && mobName.equalsIgnoreCase(peek.get())) {
				return reader.next();
			}
		}

		return OptionalValue.empty();
	}

	@Override
	public OptionalValue<List<String>> complete(CommandSender sender, String input) {
		List<String> results = new LinkedList<String>();

		// An empty input matches everything, because every string starts with "".
		if ("list".startsWith(input.toLowerCase())) {
			results.add("list");
		}
		for (String mobName : mobNames) {
			if (Spawners.permissions.hasPermission(sender, permissionPrefix + mobName.toLowerCase()) && mobName.toLowerCase().startsWith(input.toLowerCase())) {
				results.add(mobName);
			}
		}

		return new OptionalValue<List<String>>(results);
	}

	@Override
	public Object parse(CommandSender sender, ArgumentReader reader) throws CommandException {
		// The result is the canonical mob name or "list".
		return parseName(sender, reader);
	}
}
