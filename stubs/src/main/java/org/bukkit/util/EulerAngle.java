// Stand-in for Bukkit's EulerAngle: an armor stand limb pose in radians.
package org.bukkit.util;

public class EulerAngle implements java.io.Serializable {

	private final double x, y, z;

	public EulerAngle(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
