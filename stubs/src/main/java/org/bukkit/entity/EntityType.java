// Stand-in for Bukkit's EntityType: the kinds of entity the stand-in world holds.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND, DROPPED_ITEM, PLAYER
}
