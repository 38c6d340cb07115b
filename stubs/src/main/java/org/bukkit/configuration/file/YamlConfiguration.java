// Stand-in for Bukkit's YamlConfiguration: reads and writes the configuration tree as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setIndent(2);
		o.setSplitLines(false);
		return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(o), o);
	}

	@Override
	public String saveToString() {
		StringBuilder sb = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n", -1)) sb.append(("# " + line).stripTrailing()).append('\n');
			sb.append('\n');
		}
		Map<String, Object> values = values();
		if (!values.isEmpty()) sb.append(yaml().dump(values));
		return sb.toString();
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object top;
		try {
			top = yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (top != null && !(top instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
		map.clear();
		if (top != null) fill((Map<?, ?>) top);
		StringBuilder header = new StringBuilder();
		// Only the leading run of # lines is kept, as the header, so saving drops every other
		// comment; Bukkit's YAML loader can keep such comments with their keys when its comment
		// parsing is on.
		for (String line : contents.split("\r?\n")) {
			if (!line.startsWith("#")) break;
			if (header.length() > 0) header.append('\n');
			header.append(line.substring(line.startsWith("# ") ? 2 : 1));
		}
		if (header.length() > 0) options().header(header.toString());
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException ignored) {
		} catch (IOException | InvalidConfigurationException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", e);
		}
		return config;
	}
}
