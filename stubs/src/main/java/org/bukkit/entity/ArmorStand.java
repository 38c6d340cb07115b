// Stand-in for Bukkit's ArmorStand: a living entity with visibility, size, arms, base plate and limb poses.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.EulerAngle;

/**
 * Has setters only for its pose and display flags, with no getters for them, unlike Bukkit's
 * ArmorStand.
 */
public class ArmorStand extends LivingEntity {

	private boolean visible = true, small, arms, basePlate = true;
	private EulerAngle rightArmPose, leftLegPose, rightLegPose;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location, true);
	}

	public void setVisible(boolean visible) { this.visible = visible; }
	public void setSmall(boolean small) { this.small = small; }
	public void setArms(boolean arms) { this.arms = arms; }
	public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
	public void setRightArmPose(EulerAngle pose) { rightArmPose = pose; }
	public void setLeftLegPose(EulerAngle pose) { leftLegPose = pose; }
	public void setRightLegPose(EulerAngle pose) { rightLegPose = pose; }
}
