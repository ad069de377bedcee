// Stand-in for the Bukkit 1.8.8 API: a player logs in.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerLoginEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();

	public PlayerLoginEvent(Player player, String hostname, InetAddress address) {
		// Ignores hostname and address; has no disallow.
		super(player);
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
