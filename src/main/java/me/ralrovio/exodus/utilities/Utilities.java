/*
 * Keeps the plugin's shared state in static fields: the registered checks, per-player violation
 * counts, staff alert toggles and the queue of pending bans. logCheat is the path every detection
 * takes: it bumps the count, sends an alert once the notify level is reached, and schedules ban
 * when a bannable check reaches its maximum. The nested classes add a tick-rate sampler,
 * block-proximity tests, a tick event type, and an inventory menu that flips check switches and
 * saves them to the config.
 */
package me.ralrovio.exodus.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.checks.Check;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class Utilities {
	/**
	 * Registration order is also the slot order of the checks menu, so reordering this list moves
	 * the items in the menu.
	 */
	public static List<Check> Checks = new ArrayList<Check>();
	public static Map<UUID, Map.Entry<Long, Vector>> LastVelocity = new ConcurrentHashMap<UUID, Map.Entry<Long, Vector>>();
	/**
	 * The field has no initializer, so getLag returns null until something assigns it.
	 */
	public static Lag lag;

	/**
	 * Maps each player to per-check counts; logCheat creates the inner map on a player's first
	 * violation.
	 */
	private static Map<UUID, Map<Check, Integer>> Violations = new ConcurrentHashMap<UUID, Map<Check, Integer>>();
	private static Set<UUID> AlertsOn = ConcurrentHashMap.newKeySet();
	/**
	 * Holds players who have a ban scheduled; membership at the moment the delayed task runs
	 * decides whether the ban still happens.
	 */
	private static Set<UUID> AutoBanQueue = ConcurrentHashMap.newKeySet();

	public static void RegisterListener(Listener listener) {
		Main.pl.getServer().getPluginManager().registerEvents(listener, Main.pl);
	}

	public static Map<UUID, Map.Entry<Long, Vector>> getLastVelocity() {
		return LastVelocity;
	}

	public static Lag getLag() {
		return lag;
	}

	public static boolean hasAlertsOn(Player player) {
		return AlertsOn.contains(player.getUniqueId());
	}

	public static void toggleAlerts(Player player) {
		// remove reports whether the player was present, so one call turns alerts off when they
		// are on and on when they are off.
		if (!AlertsOn.remove(player.getUniqueId())) {
			AlertsOn.add(player.getUniqueId());
		}
	}

	public static void turnAlertsOn(Player player) {
		AlertsOn.add(player.getUniqueId());
	}

	public static void turnAlertsOff(Player player) {
		AlertsOn.remove(player.getUniqueId());
	}

	/**
	 * Staff receive an alert only while their alerts are on; the console only when the config asks.
	 */
	public static void alert(String message) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (hasAlertsOn(player)) {
				player.sendMessage(message);
			}
		}
		if (Main.pl.getConfig().getBoolean("settings.violations.send-to-console")) {
			Bukkit.getServer().getConsoleSender().sendMessage(message);
		}
	}

	public static void logCheat(Check check, Player player, String info) {
		logCheat(check, player, info, null);
	}

	/**
	 * Counts one violation of the check. A player in the queue is not queued again; the ban runs on
	 * the next tick, or after 15 seconds where the check has a ban timer.
	 */
	public static void logCheat(Check check, Player player, String info, String action) {
		UUID uuid = player.getUniqueId();
		// merge adds one and returns the new total atomically on the concurrent map: a first
		// violation yields 1 and the second yields 2.
		int count = Violations.computeIfAbsent(uuid, id -> new ConcurrentHashMap<Check, Integer>()).merge(check, 1, Integer::sum);
		// With notify set to 2, the first call stays silent and the second prints "Name failed
		// Phase (x2): two"; info and action are left out of the message when they are null.
		if (count >= check.getViolationsToNotify()) {
			alert(C.Gray + player.getName() + " failed " + check.getName() + " (x" + count + ")"
					+ (info == null ? "" : ": " + info) + (action == null ? "" : " [" + action + "]"));
		}
		// add returns false when the player is already queued, so only the first violation at or
		// past the maximum schedules a ban; later ones only count and alert until the task runs or
		// is cancelled.
		if (count >= check.getMaxViolations() && check.isBannable() && AutoBanQueue.add(uuid)) {
			if (check.hasBanTimer()) {
				alert(C.Gray + player.getName() + " will be banned in 15 seconds: /exodus cancel " + player.getName());
			}
			// 300 ticks is 15 seconds at 20 TPS, and 0 runs the task on the next tick. The task
			// bans only if the player is still queued, so removeFromAutoBanQueue before it fires
			// cancels the ban.
			Main.bs.runTaskLater(Main.pl, () -> {
				if (AutoBanQueue.remove(uuid)) {
					ban(check, player);
				}
			}, check.hasBanTimer() ? 300L : 0L);
		}
	}

	/**
	 * Runs the configured ban command as the console with %player% and %check% replaced. It then
	 * optionally broadcasts a message with & colour codes translated, and only %player% is filled
	 * in there.
	 */
	private static void ban(Check check, Player player) {
		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Main.pl.getConfig().getString("settings.bans.command")
				.replace("%player%", player.getName()).replace("%check%", check.getName()));
		if (Main.pl.getConfig().getBoolean("settings.bans.broadcast")) {
			Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&',
					Main.pl.getConfig().getString("settings.bans.broadcast-message").replace("%player%", player.getName())));
		}
	}

	public static void removeFromAutoBanQueue(Player player) {
		AutoBanQueue.remove(player.getUniqueId());
	}

	public static void removeViolations(Player player) {
		Violations.remove(player.getUniqueId());
	}

	/**
	 * Clears every player's counts at once, so the next violation of any check counts from 1
	 * again.
	 */
	public static void resetAllViolations() {
		Violations.clear();
	}

	public static class C {
		public static String DGray = ChatColor.DARK_GRAY.toString();
		public static String Strike = ChatColor.STRIKETHROUGH.toString();
		public static String Bold = ChatColor.BOLD.toString();
		public static String Green = ChatColor.GREEN.toString();
		public static String Gray = ChatColor.GRAY.toString();
	}

	public static class UtilTime {
		public static boolean elapsed(long from, long required) {
			// The comparison is strictly greater: from 1000 with required 500 it is still false at
			// 1500 and becomes true at 1501.
			return System.currentTimeMillis() - from > required;
		}

		public static long nowLong() {
			return System.currentTimeMillis();
		}
	}

	public static class UtilMath {
		public static double trim(int degree, double d) {
			// BigDecimal.valueOf works from the double's shortest decimal string, so 2.345 trimmed
			// to degree 2 gives 2.35, not the binary value's 2.34.
			return BigDecimal.valueOf(d).setScale(degree, RoundingMode.HALF_UP).doubleValue();
		}
	}

	/**
	 * Both look at the 3x3 blocks around the location: slabsNear at its level and the one below,
	 * blocksNear at its level only.
	 */
	public static class UtilCheat {
		private static final Set<Material> Slabs = EnumSet.of(Material.STEP, Material.WOOD_STEP, Material.STONE_SLAB2);

		public static boolean slabsNear(Location location) {
			return near(location, -1, Slabs);
		}

		public static boolean blocksNear(Location location) {
			// Any material except AIR counts, so liquids and plants near the location also make
			// this return true.
			return near(location, 0, EnumSet.complementOf(EnumSet.of(Material.AIR)));
		}

		/**
		 * Returns at the first matching block, so the loop order only changes how many blocks are
		 * read, never the result.
		 */
		private static boolean near(Location location, int down, Set<Material> types) {
			for (int x = -1; x <= 1; x++) {
				// y runs from down to 0: with down at -1 the layer below is scanned as well, with
				// 0 only the location's own layer.
				for (int y = down; y <= 0; y++) {
					for (int z = -1; z <= 1; z++) {
						if (types.contains(location.getBlock().getRelative(x, y, z).getType())) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Runs every tick and keeps the times of the last 100, from which the TPS is taken.
	 */
	public static class Lag implements Runnable {
		/**
		 * With 101 slots, the newest timestamp and the one from 100 ticks earlier are both held.
		 */
		private final long[] ticks = new long[101];
		private volatile int count;

		public Lag(Main main) {
			// Sampling starts as soon as the object is built: the first run comes one tick later,
			// then one every tick.
			Main.bs.runTaskTimer(main, this, 1L, 1L);
		}

		public void run() {
			ticks[count % ticks.length] = System.currentTimeMillis();
			count++;
		}

		public double getTPS() {
			// span is the number of tick intervals between the newest sample and the oldest kept,
			// at most 100. After 101 runs, last is 100 and span is 100, so slots 100 and 0 are
			// compared.
			int last = count - 1;
			int span = Math.min(last, ticks.length - 1);
			// With fewer than two samples there is no interval to measure, so full speed is
			// reported.
			if (span < 1) {
				return 20.0;
			}
			long elapsed = ticks[last % ticks.length] - ticks[(last - span) % ticks.length];
			// 100 intervals over 5000 ms give 20, and over 10000 ms give 10. A zero gap counts as
			// 1 ms, and the result is capped at 20.
			return Math.min(20.0, span * 1000.0 / Math.max(elapsed, 1L));
		}

		public double getLag() {
			// Percent below full speed, to two places: 10 TPS gives (1 - 0.5) * 100 = 50.0.
			return UtilMath.trim(2, (1.0 - getTPS() / 20.0) * 100.0);
		}

		public long getFreeRam() {
			return Runtime.getRuntime().freeMemory() / 1048576L;
		}

		public long getMaxRam() {
			return Runtime.getRuntime().maxMemory() / 1048576L;
		}
	}

	public enum UpdateType {
		TICK
	}

	public static class UpdateEvent extends Event {
		/**
		 * Bukkit finds handlers through the static getHandlerList, which must return the same list
		 * as getHandlers.
		 */
		private static final HandlerList handlers = new HandlerList();
		private UpdateType type;

		public UpdateEvent(UpdateType type) {
			this.type = type;
		}

		public UpdateType getType() {
			return type;
		}

		public HandlerList getHandlers() {
			return handlers;
		}

		public static HandlerList getHandlerList() {
			return handlers;
		}
	}

	/**
	 * The main menu holds one item a check, in the order of Checks; a check's menu holds its
	 * enabled, bannable and ban timer switches. Menus are known by their titles.
	 */
	public static class ChecksGUI implements Listener {
		private static final String Title = C.DGray + "Exodus Checks";
		private static final String CheckTitle = C.DGray + "Exodus: ";
		private static final List<String> Keys = Arrays.asList("enabled", "bannable", "banTimer");

		public ChecksGUI(Main main) {
		}

		public static void openMain(Player player) {
			// Rounds up to whole rows of 9: 41 checks give (41 + 8) / 9 * 9 = 45 slots, which
			// leaves slots 41 to 44 for filler.
			Inventory inventory = Bukkit.createInventory(null, (Checks.size() + 8) / 9 * 9, Title);
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				if (slot < Checks.size()) {
					Check check = Checks.get(slot);
					inventory.setItem(slot, item(Material.PAPER, 0, check.getName(), "Enabled: " + check.isEnabled(),
							"Bannable: " + check.isBannable(), "Ban timer: " + check.hasBanTimer(), "Max violations: " + check.getMaxViolations()));
				} else if (Main.pl.getConfig().getBoolean("settings.gui.checkered")) {
					// Filler panes alternate by slot parity between data values 7 and 15.
					inventory.setItem(slot, item(Material.STAINED_GLASS_PANE, slot % 2 == 0 ? 7 : 15, " "));
				}
			}
			player.openInventory(inventory);
		}

		private static void openCheck(Player player, Check check) {
			Inventory inventory = Bukkit.createInventory(null, 9, CheckTitle + check.getName());
			boolean[] states = states(check);
			for (int slot = 0; slot < states.length; slot++) {
				// The wool's data value follows the state, 5 when true and 14 when false, and each
				// slot's label comes from Keys at the same index.
				inventory.setItem(slot, item(Material.WOOL, states[slot] ? 5 : 14, Keys.get(slot) + ": " + states[slot]));
			}
			player.openInventory(inventory);
		}

		/** The check's switches, in the order of Keys. */
		private static boolean[] states(Check check) {
			return new boolean[] { check.isEnabled(), check.isBannable(), check.hasBanTimer() };
		}

		private static ItemStack item(Material type, int data, String name, String... lore) {
			ItemStack item = new ItemStack(type, 1, (short) data);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(name);
			meta.setLore(Arrays.asList(lore));
			item.setItemMeta(meta);
			return item;
		}

		/**
		 * The config is written before the check's setter is called, since a differing stored
		 * value wins over the request.
		 */
		@EventHandler
		public void onClick(InventoryClickEvent e) {
			String title = e.getInventory().getTitle();
			if (!title.equals(Title) && !title.startsWith(CheckTitle)) {
				return;
			}
			// Every click in either menu is cancelled so no item can be taken; clicks in other
			// inventories were already let through by the return above.
			e.setCancelled(true);
			Player player = (Player) e.getWhoClicked();
			// Raw slots past the top inventory belong to the player's own inventory, so the bounds
			// checks below ignore them.
			int slot = e.getRawSlot();
			if (title.equals(Title)) {
				if (slot >= 0 && slot < Checks.size()) {
					openCheck(player, Checks.get(slot));
				}
				return;
			}
			for (Check check : Checks) {
				// Titles are compared exactly, so a check whose name is a prefix of another's name
				// does not also match.
				if (title.equals(CheckTitle + check.getName()) && slot >= 0 && slot < Keys.size()) {
					// Flips the shown state: slot 0 is enabled, 1 is bannable and 2 is the ban
					// timer, in the order Keys gives them.
					boolean value = !states(check)[slot];
					Main.pl.getConfig().set("checks." + check.getIdentifier() + "." + Keys.get(slot), value);
					Main.pl.saveConfig();
					if (slot == 0) {
						check.setEnabled(value);
					} else if (slot == 1) {
						check.setBannable(value);
					} else {
						check.setAutoBanTimer(value);
					}
					// Reopening the menu rebuilds the wool from the check's new state.
					openCheck(player, check);
				}
			}
		}
	}
}
