// Stand-in for the Bukkit 1.8.8 API: kinds of inventory and of slot.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST;

	public enum SlotType {
		CONTAINER
	}
}
