package be.telmemex.spawners.cooldowns;

/**
 * One player's cooldown for one action. expiresAt is in epoch milliseconds.
 */
public class CooldownEntry {

	public String playerName = "";
	public String action = "";
	public Long expiresAt = 0L;
	
	public CooldownEntry(String name, String action, Long time) {
		this.playerName = name;
		this.action = action;
		this.expiresAt = time;
	}
	
}
