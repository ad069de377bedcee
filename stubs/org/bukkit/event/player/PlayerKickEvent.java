// Stand-in for the Bukkit 1.8.8 API: a player is kicked.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final String kickReason;
	private boolean cancel;

	public PlayerKickEvent(Player playerKicked, String kickReason, String leaveMessage) {
		super(playerKicked);
		// Drops the leave message; no getLeaveMessage here.
		this.kickReason = kickReason;
	}

	public String getReason() {
		return kickReason;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
