// Stand-in for Bukkit's Entity: something standing in a world at a location, with an id and an optional custom name.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity implements java.io.Serializable {

	private final EntityType type;
	private Location location;
	private boolean dead;
	private boolean invulnerable;
	private boolean gravity = true;
	private String customName;
	private boolean customNameVisible;
	protected UUID uuid = UUID.randomUUID();

	protected Entity(EntityType type, Location location, boolean spawn) {
		this.type = type;
		this.location = location.clone();
		if (spawn) location.getWorld().addEntity(this);
	}

	public EntityType getType() { return type; }
	public UUID getUniqueId() { return uuid; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location.clone(); }

	public boolean teleport(Location loc) {
		// This always moves the entity and returns true, while Bukkit returns false for a dead
		// entity or one carrying passengers.
		location = loc.clone();
		return true;
	}

	public void remove() {
		if (!dead) location.getWorld().removeEntity(this);
		dead = true;
	}

	public boolean isDead() { return dead; }
	public boolean isValid() { return !dead; }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public boolean isCustomNameVisible() { return customNameVisible; }
	public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
	public boolean isInvulnerable() { return invulnerable; }
	public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }

	public String getName() {
		// Without a custom name this gives the enum constant (ZOMBIE), while Bukkit gives the
		// type's display name.
		return customName != null ? customName : type.name();
	}
}
