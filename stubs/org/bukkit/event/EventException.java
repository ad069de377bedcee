// Stand-in for the Bukkit 1.8.8 API: thrown when a listener fails.
package org.bukkit.event;

public class EventException extends Exception {
	public EventException(Throwable cause) {
		super(cause);
	}
}
