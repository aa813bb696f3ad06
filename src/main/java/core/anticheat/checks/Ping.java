/*
 * Reads a player's ping from Bukkit; K returns its argument unchanged.
 */
package core.anticheat.checks;

import org.bukkit.entity.Player;

public class Ping {
	public static String K(String s) {
		return s;
	}

	public static int getPing(Player player) {
		return player.getPing();
	}
}
