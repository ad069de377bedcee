// Stand-in Minecraft server: plug-in channels, handing each incoming message to the channel's listeners.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;

public class StandInMessenger implements Messenger {
	private final Map<String, List<PluginMessageListenerRegistration>> channels = new ConcurrentHashMap<String, List<PluginMessageListenerRegistration>>();

	public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		PluginMessageListenerRegistration registration = new PluginMessageListenerRegistration(this, plugin, channel, listener);
		// Any channel name is accepted, and the same listener can be added twice; Bukkit validates
		// the channel name and rejects a duplicate registration.
		channels.computeIfAbsent(channel, name -> new CopyOnWriteArrayList<PluginMessageListenerRegistration>()).add(registration);
		return registration;
	}

	public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
		for (PluginMessageListenerRegistration registration : channels.getOrDefault(channel, List.of())) {
			registration.getListener().onPluginMessageReceived(channel, source, message);
		}
	}
}
