// Stand-in for Bukkit's MemorySection: an ordered in-memory section; lookups fall back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();
	protected FileConfiguration root; // null inside a defaults tree
	protected MemorySection defaults; // set on the root only
	private final String path; // full path from the root, "" at the root

	protected MemorySection(FileConfiguration root, String path) {
		this.root = root;
		this.path = path;
	}

	private String full(String p) {
		return path.isEmpty() ? p : path + "." + p;
	}

	private Object find(String p) {
		if (p.isEmpty()) return this;
		// Paths always split on '.' here, while Bukkit's MemorySection splits on the root's
		// options().pathSeparator(), which is '.' only by default.
		int i = p.indexOf('.');
		Object o = map.get(i < 0 ? p : p.substring(0, i));
		if (i < 0) return o;
		return o instanceof MemorySection s ? s.find(p.substring(i + 1)) : null;
	}

	protected Object getDefault(String p) {
		return root == null || root.defaults == null ? null : root.defaults.find(full(p));
	}

	private MemorySection copiedDefaults() {
		if (root == null || !root.options().copyDefaults()) return null;
		return root.defaults.find(path) instanceof MemorySection d ? d : null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof MemorySection s)
				for (String k : s.getKeys(true)) keys.add(e.getKey() + "." + k);
		}
		MemorySection d = copiedDefaults();
		if (d != null) keys.addAll(d.getKeys(deep));
		return keys;
	}

	@Override
	public boolean contains(String p) {
		return get(p) != null;
	}

	@Override
	public boolean isSet(String p) {
		return find(p) != null || root != null && root.options().copyDefaults() && getDefault(p) != null;
	}

	@Override
	public Object get(String p) {
		return get(p, getDefault(p));
	}

	@Override
	public Object get(String p, Object def) {
		Object v = find(p);
		return v != null ? v : def;
	}

	@Override
	public void set(String p, Object value) {
		int i = p.indexOf('.');
		if (i < 0) {
			if (value == null) map.remove(p);
			else map.put(p, value);
			return;
		}
		String head = p.substring(0, i);
		if (map.get(head) instanceof MemorySection s) s.set(p.substring(i + 1), value);
		else if (value != null) ((MemorySection) createSection(head)).set(p.substring(i + 1), value);
	}

	@Override
	public ConfigurationSection createSection(String p) {
		MemorySection s = new MemorySection(root, full(p));
		set(p, s);
		return s;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String p) {
		Object v = find(p);
		if (v != null) return v instanceof MemorySection s ? s : null;
		return getDefault(p) instanceof MemorySection ? createSection(p) : null;
	}

	/** Copies a map read from YAML into this section, nested maps becoming sections. */
	protected void fill(Map<?, ?> m) {
		for (Map.Entry<?, ?> e : m.entrySet()) {
			String key = String.valueOf(e.getKey());
			if (e.getValue() instanceof Map<?, ?> child) ((MemorySection) createSection(key)).fill(child);
			else map.put(key, e.getValue());
		}
	}

	/** Plain nested maps of this section's values, with the defaults when copyDefaults is on. */
	protected Map<String, Object> values() {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : getKeys(false)) {
			Object v = get(k);
			out.put(k, v instanceof MemorySection s ? s.values() : v);
		}
		return out;
	}

	private static Number num(Object o) {
		return o instanceof Number n ? n : 0;
	}

	@Override
	public String getString(String p) {
		Object d = getDefault(p);
		return getString(p, d == null ? null : d.toString());
	}

	@Override
	public String getString(String p, String def) {
		Object v = get(p, def);
		return v != null ? v.toString() : def;
	}

	@Override
	public int getInt(String p) {
		return getInt(p, num(getDefault(p)).intValue());
	}

	@Override
	public int getInt(String p, int def) {
		return get(p, def) instanceof Number n ? n.intValue() : def;
	}

	@Override
	public long getLong(String p) {
		return getLong(p, num(getDefault(p)).longValue());
	}

	@Override
	public long getLong(String p, long def) {
		return get(p, def) instanceof Number n ? n.longValue() : def;
	}

	@Override
	public double getDouble(String p) {
		return getDouble(p, num(getDefault(p)).doubleValue());
	}

	@Override
	public double getDouble(String p, double def) {
		return get(p, def) instanceof Number n ? n.doubleValue() : def;
	}

	@Override
	public boolean getBoolean(String p) {
		return getBoolean(p, getDefault(p) instanceof Boolean b && b);
	}

	@Override
	public boolean getBoolean(String p, boolean def) {
		return get(p, def) instanceof Boolean b ? b : def;
	}

	@Override
	public List<?> getList(String p) {
		// A value that is not a list gives null here, whereas Bukkit's getList falls back to a
		// list default in that case.
		return get(p) instanceof List<?> l ? l : null;
	}

	@Override
	public List<String> getStringList(String p) {
		List<String> out = new ArrayList<>();
		// Any Number is kept here, BigInteger included, while Bukkit keeps only the primitive
		// wrappers (Integer, Long, Double and so on) plus String.
		if (get(p) instanceof List<?> l)
			for (Object o : l)
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) out.add(String.valueOf(o));
		return out;
	}
}
