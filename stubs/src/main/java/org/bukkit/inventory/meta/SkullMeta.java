// Stand-in for Bukkit's SkullMeta: a head's owner profile (and skin), set by reflection on the field "profile".
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

import java.util.Objects;

public class SkullMeta extends ItemMeta {

	private GameProfile profile;

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(profile, ((SkullMeta) o).profile);
	}

	@Override
	public String toString() {
		return super.toString() + (profile == null ? "" : " profile=" + (profile.getName() != null ? profile.getName() : profile.getId())
				+ (profile.getProperties().get("textures").isEmpty() ? "" : " (textured)"));
	}
}
