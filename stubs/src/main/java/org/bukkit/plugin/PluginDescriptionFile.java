// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml (name, main, version, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name, main, version;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		// A missing key becomes the string "null" here. Bukkit throws InvalidDescriptionException
		// when name, main or version is missing.
		name = String.valueOf(map.get("name"));
		main = String.valueOf(map.get("main"));
		version = String.valueOf(map.get("version"));
		if (map.get("commands") instanceof Map) ((Map<String, Object>) map.get("commands")).forEach((k, v) -> commands.put(k, v instanceof Map ? (Map<String, Object>) v : Map.of()));
	}

	public String getName() { return name; }
	public String getMain() { return main; }
	public String getVersion() { return version; }
	public Map<String, Map<String, Object>> getCommands() { return commands; }

	public String getFullName() {
		return name + " v" + version;
	}
}
