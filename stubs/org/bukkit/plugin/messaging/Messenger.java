// Stand-in for the Bukkit 1.8.8 API: plug-in channels, implemented by standin.StandInMessenger.
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface Messenger {
	PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener);

	void dispatchIncomingMessage(Player source, String channel, byte[] message);
}
