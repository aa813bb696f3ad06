// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
	private final int ping;
	private Location location;
	private boolean op, flying;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, int ping, Location location) {
		super(name, true);
		this.ping = ping;
		this.location = location;
	}

	/**
	 * Derived from the name alone, unlike Bukkit's account UUID.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(getName().getBytes());
	}

	public int getPing() {
		return ping;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/**
	 * Computed from the block just below, unlike Bukkit, which reports the client's on-ground
	 * flag.
	 */
	public boolean isOnGround() {
		return location.clone().add(0, -0.01, 0).getBlock().getType() != Material.AIR;
	}

	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}
