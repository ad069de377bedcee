// Stand-in for the Bukkit 1.8.8 API: the order in which listeners are called.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
