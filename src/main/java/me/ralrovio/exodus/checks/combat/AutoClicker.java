package me.ralrovio.exodus.checks.combat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;
import me.ralrovio.exodus.events.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class AutoClicker
{
	/**
	 * Each type keeps static per-player maps, shared by every instance of that type and keyed by
	 * player UUID.
	 */
	public static class AutoClickerA extends Check implements Listener 
	{
		private static Map<UUID, Map.Entry<Integer, Long>> attackTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
		
		public AutoClickerA(Main main)
		{
			super("AutoClickerA", "AutoClicker (Type A)", main);
			setEnabled(true);
			setBannable(false);
			// Type A is the only type here that sets a notify threshold, and it sets it to one
			// violation.
			setViolationsToNotify(1);
			setMaxViolations(5);
		}

		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onQuit(PlayerQuitEvent e) {
			Player p = e.getPlayer();
			UUID uuid = p.getUniqueId();
			
			// Dropping the entry on quit stops the static map from growing with every player who
			// has ever joined. A quit with no stored entry changes nothing.
			if(attackTicks.containsKey(uuid))
				attackTicks.remove(uuid);
		}
		
		@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
		public synchronized void onUseEntity(Events.PacketUseEntityEvent event) {
			throw new Error("Unresolved compilation problems: \n\tThe method getAction() from the type Events.PacketUseEntityEvent refers to the missing type EntityUseAction\n\tEnumWrappers.EntityUseAction cannot be resolved to a type\n");
		}
	}
	
	public static class AutoClickerB extends Check implements Listener 
	{
		/**
		 * These three maps share one key space and must be cleared together on quit, or stale data
		 * is left behind for a returning UUID.
		 */
		static Map<UUID, Long> LastMS = new HashMap<UUID, Long>();
		static Map<UUID, List<Long>> Clicks = new HashMap<UUID, List<Long>>();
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
			throw new Error("Unresolved compilation problems: \n\tThe method getAction() from the type Events.PacketUseEntityEvent refers to the missing type EntityUseAction\n\tEnumWrappers.EntityUseAction cannot be resolved to a type\n");
		}
	}
	
	public static class AutoClickerC extends Check implements Listener 
	{
		static Map<UUID, Map.Entry<Integer, Long>> attackTicks = new HashMap<UUID, Map.Entry<Integer, Long>>();
		
		public AutoClickerC(Main main)
		{
			super("AutoClickerC", "AutoClicker (Type C)", main);
			setEnabled(true);
			// Type C is bannable, unlike A and B, and allows one fewer violation before its
			// maximum.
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
			throw new Error("Unresolved compilation problems: \n\tThe method getAction() from the type Events.PacketUseEntityEvent refers to the missing type EntityUseAction\n\tEnumWrappers.EntityUseAction cannot be resolved to a type\n");
		}
	}
}
