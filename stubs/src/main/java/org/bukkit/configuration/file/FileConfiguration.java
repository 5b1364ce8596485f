// Stands in for the Bukkit server API, not the real one: only what Blockbot and the console server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's config.yml, with the config.yml inside the plug-in jar as its defaults. */
public class FileConfiguration {
	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	private final Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaultsUrl) {
		try (InputStream in = file.exists() ? new FileInputStream(file) : null;
				InputStream defaultsIn = defaultsUrl == null ? null : defaultsUrl.openStream()) {
			values = load(in);
			defaults = load(defaultsIn);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> load(InputStream in) {
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? Map.of() : map;
	}

	public Options options() {
		return new Options();
	}

	/** The list under the key, each item as a string; with copyDefaults, a missing key falls back to the defaults. */
	public List<String> getStringList(String key) {
		Object value = values.containsKey(key) || !copyDefaults ? values.get(key) : defaults.get(key);
		List<String> list = new ArrayList<>();
		if (value instanceof List<?> items) {
			for (Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
