// Stand-in for the Bukkit 1.8.8 API: a player joins the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();

	public PlayerJoinEvent(Player who, String joinMessage) {
		// Drops the join message; no getJoinMessage here.
		super(who);
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
