// Stand-in for Bukkit's SkullMeta: a head's owner profile (and skin), set by reflection on the field "profile".
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

import java.util.Base64;
import java.util.Objects;

public class SkullMeta extends ItemMeta {

	private GameProfile profile;

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(profile, ((SkullMeta) o).profile);
	}

	// Stand-in plumbing for the console: the skin texture the head shows, read from its profile, or null
	public String skin() {
		if (profile == null || profile.getProperties().get("textures").isEmpty()) return null;
		String json = new String(Base64.getDecoder().decode(profile.getProperties().get("textures").iterator().next().getValue()));
		return json.replaceAll(".*/texture/([0-9a-f]+).*", "$1");
	}

	@Override
	public String toString() {
		return super.toString() + (skin() == null ? "" : " skin=" + skin());
	}
}
