// Stand-in for the Bukkit API and a Minecraft server (see README.md): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's values by dotted path, with defaults for the paths it lacks. */
public class FileConfiguration {
	private Object values;
	private final Map<String, Object> defaults = new HashMap<String, Object>();

	public FileConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			values = new Yaml().load(in);
		} catch (IOException e) {
			// No file: the defaults answer.
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The file's number at the path, else the default's, else 0. */
	public int getInt(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		if (!(value instanceof Number)) {
			value = defaults.get(path);
		}
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** Nothing here turns copying on, so this answers Bukkit's default. */
		public boolean copyDefaults() {
			return false;
		}
	}
}
