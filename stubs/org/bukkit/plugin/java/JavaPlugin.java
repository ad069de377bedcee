// Stand-in for the Bukkit 1.8.8 API: a plug-in loaded from the class path, named by its plugin.yml, with its data folder under plugins/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final String name = YamlConfiguration.loadConfiguration(new InputStreamReader(getResource("plugin.yml"))).getString("name");
	private final File dataFolder = new File("plugins", name);
	private final File configFile = new File(dataFolder, "config.yml");
	private FileConfiguration config;

	public Server getServer() {
		return Bukkit.getServer();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		if (file.exists() && !replace) {
			return;
		}
		try (InputStream in = getResource(resourcePath)) {
			// Only the data folder is made, not the subfolders in resourcePath, which Bukkit
			// creates.
			dataFolder.mkdirs();
			Files.write(file.toPath(), in.readAllBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// No defaults come from the jar's config.yml here, unlike Bukkit's reloadConfig.
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onEnable() {
	}
}
