// Stand-in for the Bukkit 1.8.8 API: the server, implemented by standin.StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a small part of Bukkit's Server interface, which has many more methods.
 */
public interface Server {
	String getVersion();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayer(UUID id);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Messenger getMessenger();

	PluginCommand getPluginCommand(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	ConsoleCommandSender getConsoleSender();

	int broadcastMessage(String message);

	Inventory createInventory(InventoryHolder owner, int size, String title);
}
