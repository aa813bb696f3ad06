/*
 * Pairs a move's start and end locations so that checks receive them as one value.
 */
package core.anticheat.util;

import org.bukkit.Location;

public class Distance {
	private final Location from;
	private final Location to;

	public Distance(Location from, Location to) {
		this.from = from;
		this.to = to;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}
}
