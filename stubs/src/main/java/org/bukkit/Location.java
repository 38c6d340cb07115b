// Stand-in for Bukkit's Location: a world, a point, and the way it faces (yaw, pitch).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable, java.io.Serializable {

	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	/**
	 * Yaw is the only field with a setter here; Bukkit's Location also has setWorld, setX, setY,
	 * setZ and setPitch.
	 */
	public void setYaw(float yaw) { this.yaw = yaw; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	public Chunk getChunk() {
		return world.getChunkAt(this);
	}

	public Location add(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public double distanceSquared(Location o) {
		// Two null worlds pass here; Bukkit's Location throws IllegalArgumentException when either
		// world is null.
		if (o == null || o.world != world) throw new IllegalArgumentException("Cannot measure distance between worlds");
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public double distance(Location o) {
		return Math.sqrt(distanceSquared(o));
	}

	// Unit vector the yaw and pitch point along (yaw 0 = south = +z, 90 = west = -x)
	public Vector getDirection() {
		double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
		return new Vector(-Math.cos(p) * Math.sin(w), -Math.sin(p), Math.cos(p) * Math.cos(w));
	}

	public Location setDirection(Vector v) {
		double vx = v.getX(), vz = v.getZ();
		if (vx == 0 && vz == 0) {
			pitch = v.getY() > 0 ? -90 : 90;
			return this;
		}
		yaw = (float) Math.toDegrees((Math.atan2(-vx, vz) + 2 * Math.PI) % (2 * Math.PI));
		pitch = (float) Math.toDegrees(Math.atan(-v.getY() / Math.sqrt(vx * vx + vz * vz)));
		return this;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return l.world == world && Double.compare(l.x, x) == 0 && Double.compare(l.y, y) == 0 && Double.compare(l.z, z) == 0
				&& Float.compare(l.yaw, yaw) == 0 && Float.compare(l.pitch, pitch) == 0;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}
}
