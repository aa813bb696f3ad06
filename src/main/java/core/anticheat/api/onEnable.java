/*
 * Enables the plugin. It loads config.yml and playerdata.yml into shared static fields, restores
 * Core.notify from a serialized file when one exists, points every plugin.yml command at an
 * Anticheat executor and registers Check for player events. start must run before savePlayerData,
 * because start sets playerDataFile.
 */
package core.anticheat.api;

import core.anticheat.Core;
import core.anticheat.checks.Check;
import core.anticheat.checks.Ping;
import core.anticheat.commands.Anticheat;
import core.anticheat.util.SLAPI;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class onEnable {
	public static YamlConfiguration config;
	public static YamlConfiguration playerData;
	private static File playerDataFile;

	public static void start() {
		Core plugin = Core.getPlugin(Core.class);
		plugin.saveDefaultConfig();
		config = (YamlConfiguration) plugin.getConfig();
		playerDataFile = new File(plugin.getDataFolder(), "playerdata.yml");
		playerData = YamlConfiguration.loadConfiguration(playerDataFile);
		// Saving at once creates playerdata.yml even when it did not exist yet.
		savePlayerData();

		// A missing file leaves Core.notify unchanged; a failed load is printed and startup goes
		// on.
		String saved = Ping.K("") + plugin.getDescription().getName() + Check.K("");
		if (new File(saved).exists()) {
			try {
				Core.notify = SLAPI.load(saved);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (String command : plugin.getDescription().getCommands().keySet()) {
			plugin.getCommand(command).setExecutor(new Anticheat());
		}
		Bukkit.getPluginManager().registerEvents(new Check(), plugin);
	}

	public static void savePlayerData() {
		try {
			playerData.save(playerDataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
