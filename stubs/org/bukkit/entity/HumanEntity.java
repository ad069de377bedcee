// Stand-in for the Bukkit 1.8.8 API: a human entity, who can open inventories.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends LivingEntity {
	InventoryView openInventory(Inventory inventory);

	InventoryView getOpenInventory();
}
