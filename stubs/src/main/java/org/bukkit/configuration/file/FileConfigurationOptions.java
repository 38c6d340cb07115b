// Stand-in for Bukkit's FileConfigurationOptions: copyDefaults switch and the header written as '# ' lines.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	private boolean copyDefaults;
	private String header;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
