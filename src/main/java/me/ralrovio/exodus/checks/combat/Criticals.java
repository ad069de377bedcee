/*
 * Flags melee hits dealt while the server reports a fall distance but the player's tracked descent
 * is zero. onMove adds up downward Y movement per player while airborne and resets it to 0 on any
 * other move. onHit reads that total after skipping flying players, players with a recorded
 * velocity, players near slabs or with blocks above the head, and players with the bypass
 * permission. Two suspicious hits in a row log a violation.
 */
package me.ralrovio.exodus.checks.combat;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Criticals extends Check implements Listener 
{
	/**
	 * Key is the run of suspicious hits and value is the time the run was first stored, used for
	 * the 10-second reset.
	 */
	private static Map<UUID, Map.Entry<Integer, Long>> ticks = new HashMap<UUID, Map.Entry<Integer, Long>>();
	/**
	 * Total downward Y distance since the player was last on the ground or last moved without
	 * descending, as summed by onMove.
	 */
	private static Map<UUID, Double> FallDistance = new HashMap<UUID, Double>();
	
	public Criticals(Main main)
	{
		super("Criticals", "Criticals", main);
		setEnabled(true);
		setBannable(true);
		setMaxViolations(4);
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public synchronized void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		if(ticks.containsKey(uuid))
			ticks.remove(uuid);
		
		if(FallDistance.containsKey(uuid))
			FallDistance.remove(uuid);
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public synchronized void onHit(EntityDamageByEntityEvent e) {
		PermissionHandler ph = new PermissionHandler(Main.pl);
		if (!(e.getDamager() instanceof Player)) {
			return;
		}

		if (!e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)) {
			return;
		}

		Player player = (Player) e.getDamager();

		if (player.isFlying())
			return;
		
		if (Utilities.LastVelocity.containsKey(player.getUniqueId())) {		
			return;
		}
		
		if(Utilities.UtilCheat.slabsNear(player.getLocation()))
			return;
		
		if (player.hasPermission(ph.get("bypasses.checks")))
			return;
		
		Location pL = player.getLocation().clone();
		// The point one block above eye height is tested so hits made with a block just overhead
		// are skipped.
		pL.add(0, player.getEyeHeight() + 1, 0);
		if(Utilities.UtilCheat.blocksNear(pL))
			return;
		
		int count = 0;
		long time = System.currentTimeMillis();
		if (ticks.containsKey(player.getUniqueId())) {
			count = ticks.get(player.getUniqueId()).getKey();
			time = ticks.get(player.getUniqueId()).getValue();
		}
		
		// Hits before any move event has been seen for the player are ignored and leave the stored
		// count unchanged.
		if (!FallDistance.containsKey(player.getUniqueId()))
			return;
		
		double realFallDistance = FallDistance.get(player.getUniqueId());
		
		// Any hit that does not match this pattern resets the run, so only consecutive suspicious
		// hits add up.
		if (player.getFallDistance() > 0 && !player.isOnGround() && realFallDistance == 0)
			count = count + 1;
		else
			count = 0;
		
		// The stored time is not updated on each hit, so the whole count is cleared once 10
		// seconds have passed since it was stored.
		if (ticks.containsKey(player.getUniqueId()) && Utilities.UtilTime.elapsed(time, 10000L)) {
			count = 0;
			time = Utilities.UtilTime.nowLong();
		}

		if (count >= 2) {
			count = 0;
			Utilities.logCheat(this, player, null);
		}

		ticks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<Integer, Long>(count, time));
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public synchronized void onMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		double falling = 0;
		
		// Example: moves from y 70.0 to 69.5 and then to 68.9 while airborne store 0.5 and then
		// 1.1; a move that lands or rises stores 0.
		if(!player.isOnGround() && e.getFrom().getY() > e.getTo().getY()) {
			if(FallDistance.containsKey(player.getUniqueId()))
				falling = FallDistance.get(player.getUniqueId());
			falling += (e.getFrom().getY() - e.getTo().getY());
		}
		FallDistance.put(player.getUniqueId(), falling);
	}
}
