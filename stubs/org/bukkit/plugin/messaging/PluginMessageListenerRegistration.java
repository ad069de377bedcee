// Stand-in for the Bukkit 1.8.8 API: a listener registered for a plug-in channel.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public final class PluginMessageListenerRegistration {
	private final PluginMessageListener listener;

	/**
	 * Keeps only the listener, unlike Bukkit, which stores all four and rejects nulls.
	 */
	public PluginMessageListenerRegistration(Messenger messenger, Plugin plugin, String channel, PluginMessageListener listener) {
		this.listener = listener;
	}

	public PluginMessageListener getListener() {
		return listener;
	}
}
