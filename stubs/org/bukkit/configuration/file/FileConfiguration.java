// Stand-in for the Bukkit 1.8.8 API: a configuration kept as dotted paths and their values, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {
	protected final Map<String, Object> values = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private Configuration defaults;

	public Object get(String path) {
		// A parent path gives null here, not a section as in Bukkit.
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public Set<String> getKeys(boolean deep) {
		synchronized (values) {
			// Ignores deep and always lists every full path; Bukkit lists only top-level keys when
			// deep is false.
			return new LinkedHashSet<String>(values.keySet());
		}
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public long getLong(String path) {
		return get(path) instanceof Number value ? value.longValue() : 0L;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration();
		}
		defaults.set(path, value);
	}

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults() && defaults != null) {
			for (String path : defaults.getKeys(true)) {
				values.putIfAbsent(path, defaults.get(path));
			}
		}
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	public abstract String saveToString();
}
