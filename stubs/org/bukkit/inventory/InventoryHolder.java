// Stand-in for the Bukkit 1.8.8 API: whatever owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
