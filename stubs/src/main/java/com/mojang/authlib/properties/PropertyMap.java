// Stand-in for Mojang's authlib PropertyMap: a profile's properties, several under one name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap implements java.io.Serializable {

	private final Map<String, List<Property>> map = new LinkedHashMap<>();

	public boolean put(String name, Property property) {
		return map.computeIfAbsent(name, k -> new ArrayList<>()).add(property);
	}

	public Collection<Property> get(String name) {
		return map.getOrDefault(name, new ArrayList<>());
	}
}
