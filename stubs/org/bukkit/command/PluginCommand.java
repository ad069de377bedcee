// Stand-in for the Bukkit 1.8.8 API: a command from plugin.yml, handed to its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// No permission check or usage reply, unlike Bukkit.
		return executor != null && executor.onCommand(sender, this, commandLabel, args);
	}
}
