// Stand-in for the Bukkit 1.8.8 API: a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {
	File getDataFolder();

	InputStream getResource(String filename);

	void saveResource(String resourcePath, boolean replace);

	Logger getLogger();

	void onEnable();
}
