// Stand-in for Bukkit's LivingEntity: an entity that wears equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

/**
 * Creates its equipment on the first getEquipment call.
 */
public abstract class LivingEntity extends Entity {

	private EntityEquipment equipment;

	protected LivingEntity(EntityType type, Location location, boolean spawn) {
		super(type, location, spawn);
	}

	public EntityEquipment getEquipment() {
		if (equipment == null) equipment = new EntityEquipment();
		return equipment;
	}
}
