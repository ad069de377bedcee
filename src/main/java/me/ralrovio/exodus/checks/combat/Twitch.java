/*
 * Logs a violation for every look packet whose pitch goes more than 0.1 degree past straight up or
 * straight down, unless the player has the bypass permission.
 */
package me.ralrovio.exodus.checks.combat;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.events.Events;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class Twitch extends Check implements Listener 
{
	public Twitch(Main main)
	{
		super("Twitch", "Twitch", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(5);
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public synchronized void onPacket(Events.PacketPlayerEvent e) {
		PermissionHandler ph = new PermissionHandler(Main.pl);
		if(e.getType() != Events.PacketPlayerType.LOOK)
			return;
		
		if (e.getPlayer().hasPermission(ph.get("bypasses.checks")))
			return;
		
		// A normal client keeps pitch between -90 and 90 degrees; each packet outside the 0.1
		// margin logs on its own, with no counter.
		if(e.getPitch() > 90.1f || e.getPitch() < -90.1f) {
			Utilities.logCheat(this, e.getPlayer(), null);
		}
	}
}
