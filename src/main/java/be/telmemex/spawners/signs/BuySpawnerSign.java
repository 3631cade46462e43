/*
 * Defines the [BuySpawner] sign through two SimpleSign methods that the sign dispatcher invokes by
 * reflection. On creation, the second line must name an entity type and the third must hold a
 * whole-number price. On use, the sign sells one spawner of that type to the player who clicked
 * it. A returned String[] replaces the sign's lines and a returned String is sent as chat, so
 * error arrays also overwrite the sign when it is used.
 */
package be.telmemex.spawners.signs;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.signs.SimpleSign;
import be.telmemex.spawners.core.signs.SimpleSign.TYPE;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.List;

import org.bukkit.block.Sign;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class BuySpawnerSign {

	@SuppressWarnings("unused")
	@SimpleSign(type = TYPE.CREATION, permission = "spawner.sign.give", lines = {"[BuySpawner]"})
	public String[] createSign(Player p, Sign sign, String[] lines) {
		if (SpawnerUtils.findEntityType(lines[1]) == null) return new String[] {"&4[Error]", "&cInvalid type"};

		try {
			// The price is parsed here only to validate it; for example, "$ 50 EXP" is reduced to
			// "50", while "50 coins" fails and gives the invalid-price lines.
			int price = Integer.parseInt(lines[2].replaceAll("^[\\$£€]", "").replaceAll("[\\$£€]$", "").replace(" ", "")
					.replaceAll("[eE][xX][pP]", ""));
		} catch (NumberFormatException e) {
			return new String[] {"&4[Error]", "&a" + lines[1], "&cInvalid price"};
		}

		Spawners.language.sendRaw(p, new String[] {Spawners.language.translateColored("SignCreated")});
		// The header gets the &1 colour code; once the colour is stripped it still equals
		// [BuySpawner], so the finished sign keeps matching the INTERACT handler.
		return new String[] {"&1[BuySpawner]", lines[1], lines[2]};
	}

	@SuppressWarnings("unused")
	@SimpleSign(type = TYPE.INTERACT, lines = {"[BuySpawner]"})
	public Object useSign(Player p, Sign sign, String[] lines) {
		EntityType type = SpawnerUtils.findEntityType(lines[1]);
		if (type == null) return new String[] {"&4[Error]", "&cInvalid type"};

		int price;

		try {
			price = Integer.parseInt(lines[2].replaceAll("^[\\$£€]", "").replaceAll("[\\$£€]$", "").replace(" ", "")
					.replaceAll("[eE][xX][pP]", ""));
		} catch (NumberFormatException e) {
			return new String[] {"&4[Error]", "&a" + lines[1], "&cInvalid price"};
		}

		// "exp" anywhere in the price line, in any case, makes the price come out of the player's
		// experience levels instead of the economy.
		if (lines[2].toLowerCase().contains("exp")) {
			// For example, a price of 30 at level 12 returns a message reporting 18 missing levels
			// and takes nothing.
			if (p.getLevel() < price) return Spawners.language.translateColored("NotEnoughExp")
					.replace("{exp}", "" + price).replace("{missingExp}", String.valueOf(price - p.getLevel()));
			p.setLevel(p.getLevel() - price);

			List<String> lore = Spawners.language.translateList("item.buy.lore");
			SpawnerUtils.applyPlayerPlaceholders(p, lore);
			SpawnerUtils.giveSpawner(p, type, 1, lore, SpawnerUtils.buildPlayerMessage(type, p, Spawners.language.translate("item.buy.displayName")));
			return Spawners.language.translateColored("SpawnerGiveWithExp")
					.replace("{spawner}", type.name()).replace("{exp}", "" + price);
		}

		// The money path covers any price line without exp: the balance is checked before the
		// withdrawal, and a failed check returns a chat message and leaves the sign untouched.
		if (!Spawners.economy.has(p, price)) return Spawners.language.translateColored("NotEnoughMoney")
				.replace("{money}", "" + price);

		Spawners.economy.withdraw(p, price);

		List<String> lore = Spawners.language.translateList("item.buy.lore");
		SpawnerUtils.applyPlayerPlaceholders(p, lore);
		SpawnerUtils.giveSpawner(p, type, 1, lore, SpawnerUtils.buildPlayerMessage(type, p, Spawners.language.translate("item.buy.displayName")));
		return Spawners.language.translateColored("SpawnerGiveWithMoney").replace("{spawner}", type.name())
				.replace("{money}", "" + price);
	}
}
