// Stand-in for the Bukkit 1.8.8 API: one listener method registered for an event type.
package org.bukkit.plugin;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
	private final Listener listener;
	private final EventExecutor executor;
	private final EventPriority priority;
	private final boolean ignoreCancelled;

	public RegisteredListener(Listener listener, EventExecutor executor, EventPriority priority, Plugin plugin, boolean ignoreCancelled) {
		// Drops the plugin, so there is no getPlugin as in Bukkit.
		this.listener = listener;
		this.executor = executor;
		this.priority = priority;
		this.ignoreCancelled = ignoreCancelled;
	}

	public Listener getListener() {
		return listener;
	}

	public EventPriority getPriority() {
		return priority;
	}

	public void callEvent(Event event) throws EventException {
		if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
			return;
		}
		executor.execute(listener, event);
	}
}
