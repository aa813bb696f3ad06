/*
 * Handles one plugin command. With no arguments it sends help lines that include the plugin
 * version. Otherwise the first argument picks one of three actions. The first adds or removes the
 * sender's name in the shared Core.notify collection. The second reads seven integers for a named
 * offline player from onEnable.playerData. The third reloads the config file and the player data
 * file into the static onEnable fields. Each action first requires the permission built on
 * Settings.NAME or op status, and otherwise sends a denial message read from onEnable.config.
 */
package core.anticheat.commands;

import core.anticheat.Core;
import core.anticheat.api.onEnable;
import core.anticheat.checks.Check;
import core.anticheat.checks.Ping;
import core.anticheat.util.Settings;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Anticheat implements CommandExecutor {
    /**
     * Looked up once when the class loads; used for the version string and the data folder.
     */
    private static Core plugin = Core.getPlugin(Core.class);

    public boolean onCommand(CommandSender s, Command c, String f, String[] args) {
        // The command name is compared without regard to case.
        if (c.getName().equalsIgnoreCase(Check.K(""))) {
            if (args.length == 0) {
                s.sendMessage(core.anticheat.checks.Ping.K("") + Settings.NAME + Check.K("") + plugin.getDescription().getVersion());
                s.sendMessage("");
                s.sendMessage(core.anticheat.checks.Ping.K(""));
                s.sendMessage(Check.K("") + Settings.NAME + core.anticheat.checks.Ping.K(""));
                s.sendMessage("");
                s.sendMessage(Check.K(""));
                s.sendMessage(core.anticheat.checks.Ping.K("") + Settings.NAME + Check.K(""));
                s.sendMessage("");
                s.sendMessage(core.anticheat.checks.Ping.K(""));
                s.sendMessage(Check.K("") + Settings.NAME + core.anticheat.checks.Ping.K(""));
                s.sendMessage("");
                return true;
            }
            if (args[0].equalsIgnoreCase(Check.K(""))) {
                // The denial text comes from config and goes through two replaceAll passes, the
                // second of which inserts the raw first argument.
                if (!s.hasPermission(Settings.NAME + core.anticheat.checks.Ping.K("")) && !s.isOp()) {
                    s.sendMessage(core.anticheat.api.onEnable.config.getString(Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), args[0]));
                } else if (core.anticheat.Core.notify.contains(s.getName())) {
                    // Keyed by sender name, so the console and players are toggled the same way; a
                    // second call undoes the first.
                    core.anticheat.Core.notify.remove(s.getName());
                    s.sendMessage(core.anticheat.api.onEnable.config.getString(Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), Check.K("")) + core.anticheat.checks.Ping.K(""));
                } else if (!core.anticheat.Core.notify.contains(s.getName())) {
                    core.anticheat.Core.notify.add(s.getName());
                    s.sendMessage(core.anticheat.api.onEnable.config.getString(Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), Check.K("")) + core.anticheat.checks.Ping.K(""));
                }
                return true;
            }
            if (args[0].equalsIgnoreCase(Check.K(""))) {
                if (!s.hasPermission(Settings.NAME + core.anticheat.checks.Ping.K("")) && !s.isOp()) {
                    s.sendMessage(core.anticheat.api.onEnable.config.getString(Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), args[0]));
                } else if (args.length > 1) {
                    // Looked up by name; a player who has never joined gets the single message in
                    // the else branch.
                    OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(args[1]);
                    if (p.hasPlayedBefore()) {
                        // Each key joins a prefix, the player's name and a suffix; getInt returns
                        // 0 for a missing key, so a player with no stored data reads as zeros.
                        int vl = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        int vl0 = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        int vl1 = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        int vl2 = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        int vl3 = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        int vl4 = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        int vl5 = onEnable.playerData.getInt(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        s.sendMessage(Check.K("") + p.getName() + core.anticheat.checks.Ping.K(""));
                        // Values are sent in the order vl, vl0, vl1, vl3, vl4, vl2, vl5, which
                        // differs from the order they are read in.
                        s.sendMessage(Check.K("") + vl);
                        s.sendMessage(core.anticheat.checks.Ping.K("") + vl0);
                        s.sendMessage(Check.K("") + vl1);
                        s.sendMessage(core.anticheat.checks.Ping.K("") + vl3);
                        s.sendMessage(Check.K("") + vl4);
                        s.sendMessage(core.anticheat.checks.Ping.K("") + vl2);
                        s.sendMessage(Check.K("") + vl5);
                    } else {
                        s.sendMessage(core.anticheat.checks.Ping.K(""));
                    }
                } else {
                    // Reached when no player name follows the action word.
                    s.sendMessage(Check.K("") + Settings.NAME + core.anticheat.checks.Ping.K(""));
                }
            }
            if (args[0].equalsIgnoreCase(Check.K(""))) {
                if (!s.hasPermission(Settings.NAME + core.anticheat.checks.Ping.K("")) && !s.isOp()) {
                    s.sendMessage(core.anticheat.api.onEnable.config.getString(Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), args[0]));
                } else {
                    // Both files are resolved against the plugin data folder.
                    File fconfig = new File(plugin.getDataFolder(), Check.K(""));
                    File fPlayerData = new File(plugin.getDataFolder(), core.anticheat.checks.Ping.K(""));
                    // Replaces the shared static configurations, so later readers see the file
                    // contents; changes held only in the old objects are dropped.
                    onEnable.config = YamlConfiguration.loadConfiguration(fconfig);
                    onEnable.playerData = YamlConfiguration.loadConfiguration(fPlayerData);
                    // Built from the newly loaded config, so it confirms the reload with the fresh
                    // text.
                    s.sendMessage(core.anticheat.api.onEnable.config.getString(Check.K("")).replaceAll(core.anticheat.checks.Ping.K(""), Check.K("")) + core.anticheat.checks.Ping.K(""));
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
