// Stand-in for the Bukkit 1.8.8 API: the server console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
