// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Bukkit declares this as an interface.
 */
public class OfflinePlayer {
	private final String name;
	private final boolean played;

	public OfflinePlayer(String name, boolean played) {
		this.name = name;
		this.played = played;
	}

	public String getName() {
		return name;
	}

	public boolean hasPlayedBefore() {
		return played;
	}
}
