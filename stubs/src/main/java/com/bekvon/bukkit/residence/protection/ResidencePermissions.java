// Stand-in for Residence's ResidencePermissions: area flags and per-player flags, each set, unset (null) or falling back to a default.
package com.bekvon.bukkit.residence.protection;

import com.bekvon.bukkit.residence.containers.Flags;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class ResidencePermissions {
	private final Map<Flags, Boolean> areaFlags = new EnumMap<>(Flags.class);
	private final Map<String, Map<Flags, Boolean>> playerFlags = new HashMap<>();

	public void setFlag(Flags flag, Boolean value) {
		if (value == null) areaFlags.remove(flag);
		else areaFlags.put(flag, value);
	}

	public void setPlayerFlag(String player, Flags flag, Boolean value) {
		// Any existing resident is returned here; Towny throws AlreadyRegisteredException instead.
		Map<Flags, Boolean> flags = playerFlags.computeIfAbsent(player.toLowerCase(), p -> new EnumMap<>(Flags.class));
		if (value == null) flags.remove(flag);
		else flags.put(flag, value);
	}

	// The area's value, else def.
	public boolean has(Flags flag, boolean def) {
		return areaFlags.getOrDefault(flag, def);
	}

	// The player's own value, else the area's, else def.
	public boolean playerHas(Player player, Flags flag, boolean def) {
		Boolean value = playerFlags.getOrDefault(player.getName().toLowerCase(), Map.of()).get(flag);
		return value != null ? value : has(flag, def);
	}
}
