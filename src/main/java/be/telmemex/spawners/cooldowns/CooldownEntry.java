/*
 * A plain record of one cooldown: the player name, the action and the expiry time in epoch
 * milliseconds.
 */
package be.telmemex.spawners.cooldowns;

public class CooldownEntry {

	public String playerName = "";
	public String action = "";
	public Long expiresAt = 0L;
	
	public CooldownEntry(String playerName, String action, Long expiresAt) {
		this.playerName = playerName;
		this.action = action;
		this.expiresAt = expiresAt;
	}
	
}
