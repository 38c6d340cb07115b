// Stand-in for Bukkit's NamespacedKey: a plugin-scoped name such as minerminion:minerminion, used for recipes.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

	private final String namespace, key;

	@Deprecated
	public NamespacedKey(String namespace, String key) {
		// The name is only lowercased and never checked, whereas Bukkit throws for characters
		// outside its allowed set.
		this.namespace = namespace.toLowerCase(Locale.ROOT);
		this.key = key.toLowerCase(Locale.ROOT);
	}

	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName(), key);
	}

	public String getNamespace() {
		return namespace;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey && o.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
