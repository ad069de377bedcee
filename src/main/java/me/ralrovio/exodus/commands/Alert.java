/*
 * Handles the alert command, letting a player toggle, enable or disable their own cheat alerts
 * through Utilities. All work runs in an asynchronous Bukkit task, which rejects console senders
 * and players lacking the configured alerts permission, then picks the action from the first
 * argument and replies with a localised, prefixed message.
 */
package me.ralrovio.exodus.commands;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.handlers.LanguageHandler;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Alert implements CommandExecutor {

    public synchronized boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The command is always reported as handled; replies come from the async task after this
        // method returns.
        Main.bs.runTaskAsynchronously(Main.pl, () -> {
            PermissionHandler ph = new PermissionHandler(Main.pl);
            LanguageHandler lh = new LanguageHandler(Main.pl);

            if (!(sender instanceof Player)) {
                sender.sendMessage(lh.get("messages.players-only", true).replace("%prefix%", lh.get("messages.prefix", true)));
                return;
            } else if (!sender.hasPermission(ph.get("commands.alerts"))) {
                sender.sendMessage(lh.get("messages.no-permission", true).replace("%prefix%", lh.get("messages.prefix", true)));
                return;
            }
            Player p = (Player) sender;
            // With no argument the current state is flipped, so a player with alerts on gets them
            // off and vice versa.
            if (args.length == 0) {
                if (Utilities.hasAlertsOn(p)) {
                    Utilities.toggleAlerts(p);
                    p.sendMessage(lh.get("messages.alerts.disabled", true).replace("%prefix%", lh.get("messages.prefix", true)));
                } else if (!Utilities.hasAlertsOn(p)){
                    Utilities.toggleAlerts(p);
                    p.sendMessage(lh.get("messages.alerts.enabled", true).replace("%prefix%", lh.get("messages.prefix", true)));
                }
            } else if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("enable")) {
                Utilities.turnAlertsOn(p);
                p.sendMessage(lh.get("messages.alerts.enabled", true).replace("%prefix%", lh.get("messages.prefix", true)));
            } else if (args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("disable")) {
                Utilities.turnAlertsOff(p);
                p.sendMessage(lh.get("messages.alerts.disabled", true).replace("%prefix%", lh.get("messages.prefix", true)));
            }
        });
        return true;
    }
}
