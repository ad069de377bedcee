// Stand-in for the Bukkit 1.8.8 API: an entity is damaged.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final DamageCause cause;
	private boolean cancel;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		// Drops damagee and damage, which Bukkit's event returns from getEntity and getDamage.
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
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

	public enum DamageCause {
		ENTITY_ATTACK
	}
}
