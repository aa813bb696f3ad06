// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.online.values();
	}

	/**
	 * Sends to the console and every online player, with none of the broadcast permission check
	 * that Bukkit makes.
	 */
	public static void broadcastMessage(String message) {
		server.console.sendMessage(message);
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}
}
