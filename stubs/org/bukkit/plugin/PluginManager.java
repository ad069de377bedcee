// Stand-in for the Bukkit 1.8.8 API: plug-ins, permissions and events, implemented by standin.StandInPluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	Plugin getPlugin(String name);

	void addPermission(Permission perm);

	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
