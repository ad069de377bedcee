// Stand-in for the Bukkit 1.8.8 API: a block, implemented by standin.StandInWorld.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	void setType(Material type);

	Block getRelative(int modX, int modY, int modZ);
}
