// Stand-in for the Bukkit 1.8.8 API: a configuration read from and written to YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				// Malformed YAML throws here; Bukkit logs it and returns the empty configuration.
				config.load("", new Yaml().load(reader));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		config.load("", new Yaml().load(reader));
		return config;
	}

	private void load(String prefix, Object data) {
		// An empty map leaves no key here, where Bukkit keeps an empty section.
		if (data instanceof Map<?, ?> map) {
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				load(prefix + entry.getKey() + ".", entry.getValue());
			}
		} else if (data != null) {
			set(prefix.substring(0, prefix.length() - 1), data);
		}
	}

	@SuppressWarnings("unchecked")
	public String saveToString() {
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		synchronized (values) {
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				Map<String, Object> section = root;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
				}
				section.put(keys[keys.length - 1], entry.getValue());
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}
}
