// Stand-in for BentoBox's Island: a centre and protection range (x/z, all heights), an owner and ranked members.
package world.bentobox.bentobox.database.objects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;

public class Island {
	public static final int MEMBER_RANK = 500, OWNER_RANK = 1000;
	private final Location center;
	private final int range;
	private final UUID owner;
	private final Map<UUID, Integer> members = new LinkedHashMap<>();

	public Island(Location center, int range, UUID owner) {
		this.center = center;
		this.range = range;
		this.owner = owner;
		if (owner != null) members.put(owner, OWNER_RANK);
	}

	public boolean onIsland(Location loc) {
		return loc.getWorld().getName().equals(center.getWorld().getName())
				&& Math.abs(loc.getBlockX() - center.getBlockX()) <= range && Math.abs(loc.getBlockZ() - center.getBlockZ()) <= range;
	}

	public UUID getOwner() {
		return owner;
	}

	public void addMember(UUID player) {
		setRank(player, MEMBER_RANK);
	}

	// Any rank, visitors and banned ranks too, keeps the player in getMembers().
	public void setRank(UUID player, int rank) {
		members.put(player, rank);
	}

	public Map<UUID, Integer> getMembers() {
		return members;
	}
}
