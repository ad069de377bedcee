/*
 * Base listener for one detection, holding its identifier, display name, on/off state, bannable
 * and ban-timer flags, violation thresholds and per-player text logs. The setters for enabled,
 * bannable, ban timer and max violations read checks.<identifier>.<field> from the plugin config.
 * When that key exists and differs from the argument, the config value is stored instead.
 * setEnabled also attaches or detaches the check as a Bukkit listener when the state it stores
 * really changes.
 */
package me.ralrovio.exodus.checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ralrovio.exodus.Main;
import me.ralrovio.exodus.utilities.Utilities;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class Check implements Listener {
	/**
	 * Keyed by player name, with one list per player that only grows; nothing in this class
	 * removes entries.
	 */
	private Map<String, List<String>> DumpLogs = new HashMap<String, List<String>>();

	private String Identifier;
	private String Name;
	private Main main;
	private boolean Enabled = true;
	private boolean BanTimer = false;
	private boolean Bannable = true;
	/**
	 * Defaults of 5 and 1 apply until the setters change them.
	 */
	private Integer MaxViolations = 5;
	private Integer ViolationsToNotify = 1;

	public Check(String Identifier, String Name, Main main) {
		this.Name = Name;
		this.main = main;
		this.Identifier = Identifier;
	}

	/**
	 * The first log for a name creates its list, and later logs append to it, so a player logging
	 * a then b ends with [a, b].
	 */
	public void dumpLog(Player player, String log) {
		if (!(DumpLogs.containsKey(player.getName()))) {
			List<String> logs = new ArrayList<String>();

			logs.add(log);
			DumpLogs.put(player.getName(), logs);
		} else {
			DumpLogs.get(player.getName()).add(log);
		}
	}

	public boolean isEnabled() {
		return Enabled;
	}

	/**
	 * With the config holding false, setEnabled(true) takes the first branch and stores false
	 * without registering a listener.
	 */
	public void setEnabled(boolean Enabled) {
		// A differing value stored in the config takes precedence over the requested one
		if ((main.getConfig().getBoolean("checks." + getIdentifier() + ".enabled") != Enabled)
				&& (main.getConfig().get("checks." + getIdentifier() + ".enabled") != null)) {
			this.Enabled = main.getConfig().getBoolean("checks." + getIdentifier() + ".enabled");
		} else {
			// Comparing against the current state means register or unregister only runs on a real
			// change, so a listener is never registered twice.
			if (Enabled) {
				if (!this.isEnabled()) {
					Utilities.RegisterListener(this);
				}
			} else {
				if (this.isEnabled()) {
					HandlerList.unregisterAll(this);
				}
			}

			// Stored after the listener change, because the checks above need the old state.
			this.Enabled = Enabled;
		}
	}

	public boolean isBannable() {
		return Bannable;
	}

	public void setBannable(boolean Bannable) {
		if ((main.getConfig().getBoolean("checks." + getIdentifier() + ".bannable") != Bannable)
				&& (main.getConfig().get("checks." + getIdentifier() + ".bannable") != null)) {
			this.Bannable = main.getConfig().getBoolean("checks." + getIdentifier() + ".bannable");
		} else {
			this.Bannable = Bannable;
		}
	}

	public boolean hasBanTimer() {
		return BanTimer;
	}

	public boolean isJudgmentDay() {
		return false;
	}

	public Main getMain() {
		return main;
	}

	public Integer getMaxViolations() {
		return MaxViolations;
	}

	public void setMaxViolations(int MaxViolations) {
		// getInt returns 0 for a missing key, so the null test keeps an absent key from
		// overriding; with no key set, a call with 5 stores 5.
		if ((main.getConfig().getInt("checks." + getIdentifier() + ".maxViolations") != MaxViolations)
				&& (main.getConfig().get("checks." + getIdentifier() + ".maxViolations") != null)) {
			this.MaxViolations = main.getConfig().getInt("checks." + getIdentifier() + ".maxViolations");
		} else {
			this.MaxViolations = MaxViolations;
		}
	}

	public Integer getViolationsToNotify() {
		return ViolationsToNotify;
	}

	/**
	 * Unlike the other setters, this stores the argument without consulting the config.
	 */
	public void setViolationsToNotify(int ViolationsToNotify) {
		this.ViolationsToNotify = ViolationsToNotify;
	}

	public Long getViolationResetTime() {
		return 600000L;
	}

	public void setAutoBanTimer(boolean BanTimer) {
		if ((main.getConfig().getBoolean("checks." + getIdentifier() + ".banTimer") != BanTimer)
				&& (main.getConfig().get("checks." + getIdentifier() + ".banTimer") != null)) {
			this.BanTimer = main.getConfig().getBoolean("checks." + getIdentifier() + ".banTimer");
		} else {
			this.BanTimer = BanTimer;
		}
	}

	public String getName() {
		return Name;
	}

	/**
	 * Forms the middle segment of every checks.<identifier> config path used by the setters and by
	 * Main.
	 */
	public String getIdentifier() {
		return Identifier;
	}
}
