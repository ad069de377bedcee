/*
 * Treats any plugin message reaching this listener as a cheat detection: joining players get a
 * fixed colour-code string, and a later message is logged against its sender as bannable.
 */
package me.ralrovio.exodus.checks.other;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Vape extends Check implements PluginMessageListener {

    public Vape(Main plugin) {
        super("Vape", "Vape", plugin);
        setEnabled(true);
        setBannable(true);
        setMaxViolations(0);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        e.getPlayer().sendMessage("Â§8 Â§8 Â§1 Â§3 Â§3 Â§7 Â§8 ");
    }

    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        // Channel and payload are never read; delivery alone triggers the log.
        Utilities.logCheat(this, player, "Joined using Vape", "Banned");
    }
}
