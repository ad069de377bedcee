// Stand-in for the Bukkit 1.8.8 API: the block and item types that Exodus names.
package org.bukkit;

public enum Material {
	AIR, STEP, WOOD_STEP, STONE_SLAB2, WOOL, PAPER, STAINED_GLASS_PANE
}
