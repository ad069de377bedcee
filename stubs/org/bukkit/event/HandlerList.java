// Stand-in for the Bukkit 1.8.8 API: the listeners of one event type, in priority order.
package org.bukkit.event;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	private static final List<HandlerList> allLists = new CopyOnWriteArrayList<HandlerList>();
	private final List<RegisteredListener> handlers = new CopyOnWriteArrayList<RegisteredListener>();

	public HandlerList() {
		allLists.add(this);
	}

	public synchronized void register(RegisteredListener listener) {
		// Adds the same registration twice if asked; Bukkit throws IllegalStateException.
		handlers.add(listener);
		handlers.sort(Comparator.comparing(RegisteredListener::getPriority));
	}

	public RegisteredListener[] getRegisteredListeners() {
		return handlers.toArray(new RegisteredListener[0]);
	}

	public static void unregisterAll(Listener listener) {
		for (HandlerList list : allLists) {
			list.handlers.removeIf(registered -> registered.getListener() == listener);
		}
	}
}
