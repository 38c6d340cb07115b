// Stand-in for Mojang's authlib Property: one named value of a profile, such as its skin textures.
package com.mojang.authlib.properties;

public class Property implements java.io.Serializable {

	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
