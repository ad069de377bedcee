// Stand-in Minecraft server: an online player, who keeps every message sent to them.
package standin;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class StandInPlayer implements Player {
	public final List<String> messages = new CopyOnWriteArrayList<String>();
	private final StandInServer server;
	private final String name;
	private final UUID id;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private float fallDistance;
	private InventoryView view;

	StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		this.location = new Location(server.world, 0.5, 65, 0.5);
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * The permission asked for is ignored: only ops get true. Bukkit checks the node itself
	 * against the player's permissions and defaults.
	 */
	public boolean hasPermission(String permission) {
		return server.ops.contains(name.toLowerCase());
	}

	public boolean isOnline() {
		return server.isOnline(this);
	}

	public boolean isBanned() {
		return server.banned.contains(name.toLowerCase());
	}

	/**
	 * Always false here, unlike a real player, who can fly.
	 */
	public boolean isFlying() {
		return false;
	}

	public void kickPlayer(String message) {
		PlayerKickEvent event = new PlayerKickEvent(this, message, name + " left the game");
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			System.out.println(name + " was kicked: " + message);
			quit();
		}
	}

	public void quit() {
		server.quit(this);
	}

	public Location getLocation() {
		return location.clone();
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isOnGround() {
		return location.clone().add(0, -0.01, 0).getBlock().getType() != Material.AIR;
	}

	public double getEyeHeight() {
		return 1.62;
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		PlayerVelocityEvent event = new PlayerVelocityEvent(this, velocity);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			this.velocity = event.getVelocity();
		}
	}

	/**
	 * Unlike CraftBukkit, no InventoryOpenEvent is fired, so no listener can cancel the opening.
	 */
	public InventoryView openInventory(Inventory inventory) {
		if (StandInScheduler.isAsync()) {
			throw new IllegalStateException("Inventory opened asynchronously");
		}
		System.out.println("[" + name + "] opened " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null && item.getType() != Material.STAINED_GLASS_PANE) {
				System.out.println("  " + slot + ": " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
			}
		}
		Player player = this;
		return view = new InventoryView() {
			public Inventory getTopInventory() {
				return inventory;
			}

			public HumanEntity getPlayer() {
				return player;
			}
		};
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryClickEvent click(int slot) {
		if (view == null) {
			System.out.println(name + " has no inventory open");
			return null;
		}
		InventoryClickEvent event = new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
		server.getPluginManager().callEvent(event);
		return event;
	}
}
