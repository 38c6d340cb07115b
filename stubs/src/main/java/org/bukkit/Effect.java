// Stand-in for Bukkit's Effect: the world effect a mining minion plays.
package org.bukkit;

public enum Effect {
	STEP_SOUND
}
