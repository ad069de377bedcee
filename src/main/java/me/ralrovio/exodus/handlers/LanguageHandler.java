/*
 * Loads language.yml from the plugin's data folder, with the copy bundled in the jar set as
 * defaults, and returns caption strings by key. The constructor reloads before copying the bundled
 * file out when none exists, so on a first run every caption is read through the defaults. get
 * logs a warning for any key without a value and can turn '&' colour codes into chat colours.
 */
package me.ralrovio.exodus.handlers;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;

import me.ralrovio.exodus.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class LanguageHandler {

    private Plugin plugin;
    private File configFile;
    private FileConfiguration config;

    public LanguageHandler(Plugin plugin) {
        this.plugin = plugin;
        this.configFile = new File(this.plugin.getDataFolder(), "language.yml");

        reload();
        saveDefault();
    }

    public synchronized void reload() {
        config = YamlConfiguration.loadConfiguration(configFile);
        // The bundled file is attached as defaults, so any key missing from the user's copy still
        // resolves to the jar's value.
        try (Reader defaultConfigReader = new InputStreamReader(Main.pl.getResource("language.yml"))) {
            YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(defaultConfigReader);
            config.setDefaults(defaultConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void saveDefault() {
        if (!configFile.exists()) {
            plugin.saveResource("language.yml", false);
        }
    }

    public synchronized String get(String key) {
        return get(key, false);
    }

    public synchronized String get(String key, boolean translateColors) {
        String caption = config.getString(key);

        if (caption == null) {
            plugin.getLogger().warning("Missing caption: " + key);
        }

        // Passing true converts codes such as &c into the colour form chat displays; the prefix
        // caption and messages are read this way.
        if (translateColors) {
            assert caption != null;
            caption = ChatColor.translateAlternateColorCodes('&', caption);
        }

        return caption;
    }

}
