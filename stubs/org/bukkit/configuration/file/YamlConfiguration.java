// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

/** A dotted path names nested sections, the empty path the section itself. */
public class YamlConfiguration {
	private final Map<String, Object> root;

	private YamlConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (FileReader reader = new FileReader(file)) {
			return new YamlConfiguration(new LinkedHashMap<>(new Yaml().<Map<String, Object>>load(reader)));
		} catch (Exception e) {
			return new YamlConfiguration(new LinkedHashMap<>());
		}
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.isEmpty() ? new String[0] : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	/**
	 * Setting null stores a null value here, whereas Bukkit's set removes the key.
	 */
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		String parent = dot > 0 ? path.substring(0, dot) : "";
		if (!(get(parent) instanceof Map)) {
			set(parent, new LinkedHashMap<String, Object>());
		}
		((Map<String, Object>) get(parent)).put(path.substring(dot + 1), value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public void save(File file) throws IOException {
		try (FileWriter writer = new FileWriter(file)) {
			new Yaml().dump(root, writer);
		}
	}
}
