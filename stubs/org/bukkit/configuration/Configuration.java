// Stand-in for the Bukkit 1.8.8 API: a configuration, keyed by dotted paths.
package org.bukkit.configuration;

import java.util.Set;

public interface Configuration {
	Object get(String path);

	void set(String path, Object value);

	Set<String> getKeys(boolean deep);
}
