// Stand-in for the Bukkit 1.8.8 API: receives plug-in channel messages.
package org.bukkit.plugin.messaging;

import org.bukkit.entity.Player;

public interface PluginMessageListener {
	void onPluginMessageReceived(String channel, Player player, byte[] message);
}
