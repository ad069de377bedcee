/*
 * Runs three attack-rate checks that each listen to entity-use packets, use the shared attacker
 * helper to keep only attacks by players without the bypass permission, and log suspicious
 * patterns through Utilities.logCheat. Each check keeps its per-player state in static maps keyed
 * by UUID and drops it when the player quits. Type A counts attacks per one-second window. Type B
 * measures how evenly spaced the gaps between attacks are. Type C counts attacks that follow each
 * other within 50 ms.
 */
package me.ralrovio.exodus.checks.combat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.events.Events;
import me.ralrovio.exodus.handlers.PermissionHandler;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import com.comphenix.protocol.wrappers.EnumWrappers;

public class AutoClicker
{
	/**
	 * The player behind an ATTACK, or null for any other action and for players who bypass checks.
	 */
	private static Player attacker(Events.PacketUseEntityEvent event) {
		if (event.getAction() != EnumWrappers.EntityUseAction.ATTACK)
			return null;
		
		// The bypass permission node is resolved through a new PermissionHandler on every call.
		PermissionHandler ph = new PermissionHandler(Main.pl);
		Player player = event.getAttacker();
		return player.hasPermission(ph.get("bypasses.checks")) ? null : player;
	}
	
	public static class AutoClickerA extends Check implements Listener 
	{
		/**
		 * Key is the attack count in the current window and value is the window's start time in
		 * ms; the map is static, so every instance shares it.
		 */
		private static Map<UUID, Map.Entry<Integer, Long>> attackTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
		
		public AutoClickerA(Main main)
		{
			super("AutoClickerA", "AutoClicker (Type A)", main);
			setEnabled(true);
			setBannable(false);
			setViolationsToNotify(1);
			setMaxViolations(5);
		}

		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onQuit(PlayerQuitEvent e) {
			Player p = e.getPlayer();
			UUID uuid = p.getUniqueId();
			
			if(attackTicks.containsKey(uuid))
				attackTicks.remove(uuid);
		}
		
		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onUseEntity(Events.PacketUseEntityEvent event) {
			Player player = attacker(event);
			if (player == null)
				return;
			
			int count = 0;
			long time = System.currentTimeMillis();
			// With no entry yet, the count is 0 and the window starts now, so the first attack
			// counts as 1.
			if (attackTicks.containsKey(player.getUniqueId())) {
				count = attackTicks.get(player.getUniqueId()).getKey();
				time = attackTicks.get(player.getUniqueId()).getValue();
			}
			
			// The window starts at the first attack and lasts one second; an attack after it starts
			// a new one.
			if (Utilities.UtilTime.elapsed(time, 1000L)) {
				count = 0;
				time = Utilities.UtilTime.nowLong();
			}
			count++;
			
			// The 20th attack inside one window logs one violation and starts a new window.
			if (count >= 20) {
				Utilities.logCheat(this, player, count + " attacks in a second");
				count = 0;
				time = Utilities.UtilTime.nowLong();
			}
			
			// The entry is replaced with a new pair on every attack, carrying the updated count
			// and the unchanged or restarted window start.
			attackTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<Integer, Long>(count, time));
		}
	}
	
	public static class AutoClickerB extends Check implements Listener 
	{
		/**
		 * Time in ms of the player's previous attack; an interval can only be measured once this
		 * exists.
		 */
		static Map<UUID, Long> LastMS = new HashMap<UUID, Long>();
		/**
		 * Gaps in ms between consecutive attacks that are waiting to be judged as a batch of ten.
		 */
		static Map<UUID, List<Long>> Clicks = new HashMap<UUID, List<Long>>();
		/**
		 * Key is the even-batch streak and value is the time in ms the streak started.
		 */
		static Map<UUID, Map.Entry<Integer, Long>> ClickTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
		
		public AutoClickerB(Main main)
		{
			super("AutoClickerB", "AutoClicker (Type B)", main);
			setEnabled(true);
			setBannable(false);
			setMaxViolations(5);
		}

		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onQuit(PlayerQuitEvent e) {
			Player p = e.getPlayer();
			UUID uuid = p.getUniqueId();
			
			if(LastMS.containsKey(uuid))
				LastMS.remove(uuid);
			
			if(Clicks.containsKey(uuid))
				Clicks.remove(uuid);
			
			if(ClickTicks.containsKey(uuid))
				ClickTicks.remove(uuid);
		}
		
		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onUseEntity(Events.PacketUseEntityEvent event) {
			Player player = attacker(event);
			if (player == null)
				return;
			
			UUID uuid = player.getUniqueId();
			long now = System.currentTimeMillis();
			// A player's first attack only records its time, because there is no earlier attack to
			// measure a gap from.
			if (LastMS.containsKey(uuid)) {
				List<Long> clicks = Clicks.containsKey(uuid) ? Clicks.get(uuid) : new ArrayList<Long>();
				clicks.add(now - LastMS.get(uuid));
				
				// Every ten intervals are judged together: when the longest and the shortest differ
				// by less than 10 ms the clicks are too even, and the streak goes up by one.
				if (clicks.size() >= 10) {
					// Example: gaps of 100, 103, 101, 105, 100, 102, 104, 101, 103 and 100 ms give
					// 105 - 100 = 5, which is below 10, so the batch counts as even.
					long spread = Collections.max(clicks) - Collections.min(clicks);
					if (spread < 10L) {
						int count = 0;
						long time = now;
						// The streak start is not moved on each increment, so the 30 seconds run
						// from the streak's first even batch; after that the streak starts again
						// from 0.
						if (ClickTicks.containsKey(uuid) && !Utilities.UtilTime.elapsed(ClickTicks.get(uuid).getValue(), 30000L)) {
							count = ClickTicks.get(uuid).getKey();
							time = ClickTicks.get(uuid).getValue();
						}
						count++;
						
						// A streak of 3 within 30 seconds logs one violation and restarts.
						if (count >= 3) {
							Utilities.logCheat(this, player, "Intervals within " + spread + " ms");
							count = 0;
							time = now;
						}
						ClickTicks.put(uuid, new AbstractMap.SimpleEntry<Integer, Long>(count, time));
					}
					// The ten gaps are discarded whether or not the batch was even, so batches
					// never overlap.
					clicks.clear();
				}
				Clicks.put(uuid, clicks);
			}
			LastMS.put(uuid, now);
		}
	}
	
	public static class AutoClickerC extends Check implements Listener 
	{
		/**
		 * Key is the run of fast attacks and value is the time of the last attack, which, unlike
		 * in type A, is updated on every attack.
		 */
		static Map<UUID, Map.Entry<Integer, Long>> attackTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
		
		public AutoClickerC(Main main)
		{
			super("AutoClickerC", "AutoClicker (Type C)", main);
			setEnabled(true);
			setBannable(true);
			setMaxViolations(4);
		}
		
		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onQuit(PlayerQuitEvent e) {
			Player p = e.getPlayer();
			UUID uuid = p.getUniqueId();
			
			if(attackTicks.containsKey(uuid))
				attackTicks.remove(uuid);
		}
		
		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onUseEntity(Events.PacketUseEntityEvent event) {
			Player player = attacker(event);
			if (player == null)
				return;
			
			// Attacks less than 50 ms after the previous one count; any slower attack sets the
			// count back to 0.
			int count = 0;
			long now = System.currentTimeMillis();
			// Example: attacks at 0, 30, 60, 90, 120 and 150 ms give counts 0, 1, 2, 3, 4 and 5,
			// so the sixth attack logs.
			if (attackTicks.containsKey(player.getUniqueId()) && now - attackTicks.get(player.getUniqueId()).getValue() < 50L)
				count = attackTicks.get(player.getUniqueId()).getKey() + 1;
			
			// The 5th such attack in a row logs one violation and restarts the count.
			if (count >= 5) {
				Utilities.logCheat(this, player, count + " attacks within 50 ms of each other");
				count = 0;
			}
			
			attackTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<Integer, Long>(count, now));
		}
	}
}
