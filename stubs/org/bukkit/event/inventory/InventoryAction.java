// Stand-in for the Bukkit 1.8.8 API: what a click does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL
}
