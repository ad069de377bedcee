// Stand-in for the Bukkit 1.8.8 API: a player quits the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();

	public PlayerQuitEvent(Player who, String quitMessage) {
		// Drops the quit message; no getQuitMessage here.
		super(who);
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
