// Stand-in Minecraft server: the one world, all air until a block is set.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
	private final Map<List<Integer>, Material> blocks = new ConcurrentHashMap<List<Integer>, Material>();

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> position = List.of(x, y, z);
		return new Block() {
			public Material getType() {
				return blocks.getOrDefault(position, Material.AIR);
			}

			// Only stores the type, unlike Bukkit, where setType also applies block physics.
			public void setType(Material type) {
				blocks.put(position, type);
			}

			public Block getRelative(int modX, int modY, int modZ) {
				return getBlockAt(x + modX, y + modY, z + modZ);
			}
		};
	}
}
