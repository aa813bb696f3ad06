/*
 * Keeps Core.USERS in step with joins and quits, keyed by UUID. On each move it runs SpeedA and
 * then FlightA on the player's User and the move, and passes each failed result to Core.log.
 */
package core.anticheat.checks;

import core.anticheat.Core;
import core.anticheat.checks.movement.flight.FlightA;
import core.anticheat.checks.movement.speed.SpeedA;
import core.anticheat.util.Distance;
import core.anticheat.util.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Check implements Listener {
	/**
	 * Returns its argument unchanged.
	 */
	public static String K(String s) {
		return s;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Core.USERS.put(event.getPlayer().getUniqueId(), new User(event.getPlayer()));
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Core.USERS.remove(event.getPlayer().getUniqueId());
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		// Relies on onJoin having stored this player's User.
		User user = Core.getUser(event.getPlayer());
		Distance distance = new Distance(event.getFrom(), event.getTo());
		// Both checks run before any result is logged.
		for (CheckResult result : new CheckResult[] {SpeedA.runCheck(user, distance), FlightA.runCheck(user, distance)}) {
			if (result.isFailed()) {
				Core.log(user, result);
			}
		}
	}
}
