// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

/** A flat world: solid below y 64, air from 64 up. */
public class World {
	public Block getBlockAt(Location location) {
		return new Block(location.getY() < 64 ? Material.STONE : Material.AIR);
	}
}
