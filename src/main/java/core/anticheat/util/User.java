/*
 * Wraps one Player with public fields that carry values from one move to the next.
 */
package core.anticheat.util;

import org.bukkit.entity.Player;

public class User {
	private final Player player;
	// Last moves of this player, kept for FlightA and SpeedA
	public double lastDistY, lastDist;
	public boolean lastNearGround, lastLastNearGround, lastOnGround;

	public User(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
