// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, reads console lines (README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface implemented by the server software; this stub is a class whose
 * constructor loads and enables the plugin named in plugin.yml.
 */
public class Server {
	final ConsoleCommandSender console = new ConsoleCommandSender();
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> online = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final World world = new World();
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			server.run(line);
		}
		server.stop();
	}

	public Server() throws Exception {
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand(name));
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.init(description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.split(" ");
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch (words[0]) {
		case "join":
			player = new Player(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0, new Location(world, 0, 64, 0));
			online.put(words[1], player);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "move":
			Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
			player.teleport(to);
			break;
		case "op":
			player.setOp(true);
			break;
		case "quit":
			online.remove(words[1]);
			pluginManager.callEvent(new PlayerQuitEvent(player));
			break;
		default:
			int colon = line.indexOf(": ");
			Player sender = colon > 0 ? getPlayer(line.substring(0, colon)) : null;
			dispatchCommand(sender != null ? sender : console, sender != null ? line.substring(colon + 2) : line);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + line);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Exact, case-sensitive lookup among online players, whereas Bukkit's getPlayer also matches a
	 * name prefix ignoring case.
	 */
	public Player getPlayer(String name) {
		return online.get(name);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return players.containsKey(name) ? players.get(name) : new OfflinePlayer(name, false);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
}
