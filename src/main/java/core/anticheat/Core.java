/*
 * Bukkit plugin entry point that turns check results into per-player violation counts, alerts and
 * configured console commands. Core.log gates each result by time since the player's previous
 * result and by ping, then raises the stored count, saves player data, and may broadcast and run a
 * console command once a threshold is reached. Alerts go to the console and to players whose names
 * are in notify. Startup is handed to onEnable.start, and shutdown saves the notify list.
 */
package core.anticheat;

import core.anticheat.api.onEnable;
import core.anticheat.checks.Check;
import core.anticheat.checks.CheckResult;
import core.anticheat.checks.Ping;
import core.anticheat.util.SLAPI;
import core.anticheat.util.Settings;
import core.anticheat.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin{
	public static final HashMap<UUID, User> USERS = new HashMap<UUID, User>();
	/**
	 * Keyed by player name, not UUID, and holds the time of that player's last result passed to
	 * log.
	 */
	static Map<String, Long> lastCheckTime = new HashMap<String, Long>();
	/**
	 * Names of online players who receive alert messages, saved to disk when the plugin is
	 * disabled.
	 */
	public static ArrayList<String> notify = new ArrayList<String>();
	static ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
	public void onEnable() {
		onEnable.start();
	}
	public static void log(final User user, final CheckResult result) {
		final Player player = user.getPlayer();
		// A player's first result only records a timestamp and is never counted. For example,
		// results at 1000 ms and 1005 ms give a diff of 5, so only the second one is processed.
		if(lastCheckTime.containsKey(player.getName())) {
			long time = lastCheckTime.get(player.getName());
			long diff = System.currentTimeMillis() - time;
			// The timestamp is refreshed before the diff test, so results arriving 1 ms or less
			// apart keep pushing the window forward.
			lastCheckTime.put(player.getName(), System.currentTimeMillis());
			if(diff > 1) {
				int ping = Ping.getPing(player);
				int max = onEnable.config.getInt(Check.K("") + result.getType().getName().toLowerCase() + Ping.K(""));
				
				// Results from players at or above the configured ping limit for this check type
				// are dropped without counting.
				if(ping < max) {
					int vl = 1;
					if(onEnable.playerData.get(Ping.K("") + player.getName() + Check.K("") + result.getType().getName().toLowerCase() + Ping.K("")) != null) {
						vl = onEnable.playerData.getInt(Ping.K("") + player.getName() + Check.K("") + result.getType().getName().toLowerCase() + Ping.K("")) + 1;
						onEnable.playerData.set(Check.K("") + player.getName() + Ping.K("") + result.getType().getName().toLowerCase() + Check.K(""), vl);
						// Player data is written to disk on every counted result.
						onEnable.savePlayerData();
					} else {
						onEnable.playerData.set(Ping.K("") + player.getName() + Check.K("") + result.getType().getName().toLowerCase() + Ping.K(""), vl);
						onEnable.savePlayerData();
					}
					
					if(onEnable.config.getBoolean(Check.K("") + result.getType().getName().toLowerCase() + Ping.K(""))) {
						// Runs only when the check type is enabled in config and the stored count
						// has reached its configured threshold.
						if(onEnable.playerData.getInt(Check.K("") + player.getName() + Ping.K("") + result.getType().getName().toLowerCase() + Check.K("")) >= onEnable.config.getInt(Ping.K("") + result.getType().getName().toLowerCase() + Check.K(""))) {
							Bukkit.broadcastMessage(onEnable.config.getString(Ping.K("")).replaceAll(Check.K(""), Ping.K("")) + Check.K(""));
							Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Ping.K("") + player.getName() + Check.K("") + Settings.NAME + Ping.K(""));
						}						
					}
					String broadcast = onEnable.config.getString(Check.K("")).replaceAll(Ping.K(""), Check.K("")) + Ping.K("") + player.getName() + Check.K("") + result.getType().getName() + Ping.K("") + Ping.getPing(player) + Check.K("") + onEnable.playerData.getInt(Ping.K("") + player.getName() + Check.K("") + result.getType().getName().toLowerCase() + Ping.K("")) + Check.K("");
					console.sendMessage(broadcast);
					
					for(Player online : Bukkit.getOnlinePlayers()) {
						if(notify.contains(online.getName())) {
							online.sendMessage(broadcast);
						}
					}
					
				} else {
					return;
				}
			}
		} else {
			lastCheckTime.put(player.getName(), System.currentTimeMillis());
		}
	}
	/**
	 * Scans every User linearly, matching by the same Player object or by UUID, and returns null
	 * when none matches.
	 */
	public static User getUser(Player player) {
		for(User user : USERS.values()) {
			if(user.getPlayer() == player || user.getPlayer().getUniqueId().equals(player.getUniqueId())) {
				return user;
			}
		}
		return null;
	}
	public void onDisable() {
		try {
			SLAPI.save(notify, Ping.K("") + getDescription().getName() + Check.K(""));
		} catch (Exception e) {
			// If saving fails, a prefixed message and the stack trace are logged, and the notify
			// list is not persisted.
			console.sendMessage(Settings.PREFIX + Ping.K(""));
	        e.printStackTrace();
		}
	}
}
