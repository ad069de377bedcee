// Stand-in Minecraft server: an inventory with a title and numbered slots.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
	private final ItemStack[] items;
	private final String title;

	/**
	 * Accepts any size, unlike Bukkit, whose chest inventories must be a multiple of nine.
	 */
	StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
}
