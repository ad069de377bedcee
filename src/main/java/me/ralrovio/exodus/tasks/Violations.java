/*
 * Schedules a repeating job that, when enabled in the main config, resets all violations, logs the
 * reset and optionally messages online staff who hold the alerts permission and have alerts
 * switched on. Both handlers are built anew on every run, so their files are reread from disk each
 * cycle.
 */
package me.ralrovio.exodus.tasks;

import java.util.logging.Level;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.handlers.LanguageHandler;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Violations {

    public void violations() {
        // The first run has no delay; the period is reset-time seconds times 20 ticks, read once
        // here, so 300 gives 6000 ticks.
        Main.bs.runTaskTimer(Main.pl, () -> {
            PermissionHandler ph = new PermissionHandler(Main.pl);
            LanguageHandler lh = new LanguageHandler(Main.pl);
            if (!Main.pl.getConfig().getBoolean("settings.violations.reset-automatically")) {
                return;
            }
            Utilities.resetAllViolations();
            Main.pl.getLogger().log(Level.INFO, "Violations have been reset.");
            // This setting decides whether staff are told of the reset above.
            if (!Main.pl.getConfig().getBoolean("settings.violations.broadcast-reset")) {
                return;
            }
            // Notify staff who have alerts enabled
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission(ph.get("commands.alerts"))
                        && Utilities.hasAlertsOn(player)) {
                    player.sendMessage(lh.get("messages.violations.reset", true)
                            .replace("%prefix%", lh.get("messages.prefix", true)));
                }
            }
        }, 0L, Main.pl.getConfig().getLong("settings.violations.reset-time") * 20L);
    }

}
