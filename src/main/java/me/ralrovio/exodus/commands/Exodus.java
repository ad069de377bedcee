/*
 * Dispatches the main plugin command's subcommands: help, gc/clean, gui/menu, reload, cancel and
 * lag/performance. Each call runs in one asynchronous Bukkit task that loads colours and the
 * prefix from the language handler, then tests the first argument against each keyword in turn and
 * requires that subcommand's permission. A sender without the permission, or an unknown keyword,
 * gets no reply, except with no arguments, where a missing help permission yields the
 * no-permission message.
 */
package me.ralrovio.exodus.commands;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.handlers.LanguageHandler;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Exodus implements CommandExecutor {

    public synchronized boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Main.bs.runTaskAsynchronously(Main.pl, () -> {
            PermissionHandler ph = new PermissionHandler(Main.pl);
            LanguageHandler lh = new LanguageHandler(Main.pl);

            String primary = lh.get("colours.commands.primary", true);
            String secondary = lh.get("colours.commands.secondary", true);
            String tertiary = lh.get("colours.commands.tertiary", true);
            String prefix = lh.get("messages.prefix", true);
            // With no arguments only a pointer to the help subcommand is shown; returning here
            // keeps args[0] below from being read on an empty array.
            if (args.length == 0) {
                if (sender.hasPermission(ph.get("commands.help", true))) {
                    sender.sendMessage(prefix + secondary + " For commands and information, type /" + label + " help");
                    return;
                } else {
                    sender.sendMessage(lh.get("messages.no-permission", true).replace("%prefix%", lh.get("messages.prefix", true)));
                    return;
                }
            }

            // These are separate if blocks rather than an else chain, but since each matches a
            // distinct keyword at most one runs per call.
            if (args[0].equalsIgnoreCase("help")) {
                if (sender.hasPermission(ph.get("commands.help"))) {
                    sender.sendMessage(Utilities.C.DGray + Utilities.C.Strike + "-----------------------------------------------------");
                    sender.sendMessage(primary + "/" + label + " help " + secondary + "-" + tertiary + " Shows this list of commands.");
                    sender.sendMessage(primary + "/" + label + " reload " + secondary + "-" + tertiary + " Reloads all of the configuration files.");
                    sender.sendMessage(primary + "/" + label + " lag " + secondary + "-" + tertiary + " Shows information about server performance.");
                    sender.sendMessage(primary + "/" + label + " gc " + secondary + "-" + tertiary + " Runs the Java garbage collector.");
                    sender.sendMessage(primary + "/" + label + " gui " + secondary + "-" + tertiary + " Shows a GUI for easier management.");
                    sender.sendMessage(Utilities.C.DGray + Utilities.C.Strike + "-----------------------------------------------------");
                }
            }

            if (args[0].equalsIgnoreCase("clean") || args[0].equalsIgnoreCase("gc")) {
                if (sender.hasPermission(ph.get("commands.clean"))) {
                    // This only asks the JVM for a collection; the confirmation is sent whether or
                    // not any memory is actually freed.
                    System.gc();
                    sender.sendMessage(lh.get("messages.garbage-collector", true).replace("%prefix%", lh.get("messages.prefix", true)));
                }
            }

            if (args[0].equalsIgnoreCase("gui") || args[0].equalsIgnoreCase("menu")) {
                if (sender.hasPermission(ph.get("commands.gui"))) {
                    // The players-only check comes after the permission check, so a console sender
                    // without the permission sees nothing.
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(lh.get("messages.players-only", true).replace("%prefix%", lh.get("messages.prefix", true)));
                        return;
                    }
                    // Inventories are opened on the server thread, not in this async task.
                    Main.bs.runTask(Main.pl, () -> Utilities.ChecksGUI.openMain((Player) sender));
                }
            }

            if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission(ph.get("commands.reload"))) {
                    Main.reload();
                    sender.sendMessage(lh.get("messages.reload", true).replace("%prefix%", lh.get("messages.prefix", true)));
                }
            }

            if (args[0].equalsIgnoreCase("cancel")) {
                if (sender.hasPermission(ph.get("commands.cancel-autobans"))) {
                    // args[1] is the target player's name; with it absent the missing-argument
                    // message is sent instead.
                    if (args.length == 1) {
                        sender.sendMessage(lh.get("messages.missing-argument-player", true).replace("%prefix%", lh.get("messages.prefix", true)));
                        return;
                    }
                    String playerName = args[1];
                    Player p = Bukkit.getServer().getPlayer(playerName);

                    // A null result or an offline player yields the not-found reply and stops.
                    if (p == null || !p.isOnline()) {
                        sender.sendMessage(lh.get("messages.player-not-found", true).replace("%prefix%", lh.get("messages.prefix", true)));
                        return;
                    }

                    // Clears the queued autoban and then the player's violations; the reply below
                    // echoes the name as typed, not the resolved player's name.
                    Utilities.removeFromAutoBanQueue(p);
                    Utilities.removeViolations(p);

                    sender.sendMessage(lh.get("messages.cancelled-autoban", true).replace("%prefix%", lh.get("messages.prefix", true)).replace("%player%", playerName));
                }
            }
            if (args[0].equalsIgnoreCase("lag") || args[0].equalsIgnoreCase("performance")) {
                if (sender.hasPermission(ph.get("commands.lag"))) {
                    sender.sendMessage(Utilities.C.DGray + Utilities.C.Strike + "-----------------------------------------------------");

                    sender.sendMessage(primary + Utilities.C.Bold + "Performance Usage:");
                    sender.sendMessage("");
                    sender.sendMessage(secondary + "TPS: " + tertiary + Utilities.UtilMath.trim(2, Utilities.getLag().getTPS()));
                    sender.sendMessage(secondary + "Free Ram: " + tertiary + Utilities.getLag().getFreeRam() + "MB");
                    sender.sendMessage(secondary + "Max Ram: " + tertiary + Utilities.getLag().getMaxRam() + "MB");
                    // Used RAM is derived as max minus free, e.g. max 2048 and free 512 show
                    // 1536MB; Math.abs keeps the figure non-negative if free ever exceeds max.
                    sender.sendMessage(secondary + "Used Ram: " + tertiary + Math.abs(Utilities.getLag().getMaxRam() - Utilities.getLag().getFreeRam()) + "MB");
                    // A usage figure above 20.0 is shown in the primary colour and anything up to
                    // 20.0 in green; for example 35.0 takes the primary branch while 20.0 is
                    // green.
                    if (Utilities.getLag().getLag() > 20.0) {
                        sender.sendMessage(primary + "Server Usage: " + Utilities.getLag().getLag() + "%");
                    } else {
                        sender.sendMessage(Utilities.C.Green + "Server Usage: " + Utilities.getLag().getLag() + "%");
                    }

                    sender.sendMessage(Utilities.C.DGray + Utilities.C.Strike + "-----------------------------------------------------");
                }
            }
        });

        // True is returned before the task runs, so Bukkit never shows the command's usage text,
        // whatever the outcome.
        return true;
    }

}
