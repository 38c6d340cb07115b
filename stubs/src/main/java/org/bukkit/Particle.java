// Stand-in for Bukkit's Particle: the particles config.yml names for minions.
package org.bukkit;

public enum Particle {
	HEART, VILLAGER_ANGRY, VILLAGER_HAPPY
}
