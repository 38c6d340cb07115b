/*
 * Runs MinerMinion's placement check against each protection plugin on each server version that
 * plugin is listed for. rows turns a map of plugin to version list into (plugin, version) cases,
 * and protect claims block 0 64 0 for a fixed other owner with Alex as member. Each case starts
 * the server, gives both players an item and the place permission, and calls protect only after
 * start, because protect reads the loaded plugins and world. Steve must be refused, with no armor
 * stand and his item kept, and Alex must place. A second test adds a GriefPrevention claim where
 * there is no island or plot.
 */
package com.obmelin.minerminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.containers.Flags;
import com.bekvon.bukkit.residence.protection.ResidencePermissions;
import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.iridium.iridiumskyblock.IridiumSkyblock;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.db.TownyDataSource;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.plotsquared.bukkit.BukkitMain;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.songoda.skyblock.api.SkyBlockAPI;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import me.angeschossen.lands.Lands;
import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import world.bentobox.bentobox.BentoBox;

/** J18: each protection plugin, on the versions whose class checks it, refuses an outsider and lets a member place. */
class ProtectionTest extends ServerTest {

	/**
	 * All ten versions. OLD and NEW split them: 3 old versions and the 7 others.
	 */
	static final List<String> ALL = List.of("v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1",
			"v1_16_R1", "v1_16_R2", "v1_16_R3", "v1_17_R1");
	static final List<String> OLD = List.of("v1_11_R1", "v1_12_R1", "v1_15_R1");
	/**
	 * Filtering ALL keeps its order, so NEW is v1_13_R1, v1_13_R2, v1_14_R1, v1_16_R1, v1_16_R2,
	 * v1_16_R3 and v1_17_R1.
	 */
	static final List<String> NEW = ALL.stream().filter(v -> !OLD.contains(v)).toList();

	static Stream<Arguments> rows() {
		// Seven plugins take ALL, two take OLD and two take NEW, so this gives 7×10 + 2×3 + 2×7 =
		// 90 cases.
		Map<String, List<String>> checked = Map.ofEntries(Map.entry("BentoBox", ALL), Map.entry("ASkyBlock", OLD),
				Map.entry("SuperiorSkyblock2", ALL), Map.entry("IridiumSkyblock", ALL), Map.entry("FabledSkyBlock", NEW),
				Map.entry("Lands", ALL), Map.entry("PlotSquared", OLD), Map.entry("Towny", ALL),
				Map.entry("GriefPrevention", ALL), Map.entry("Residence", NEW), Map.entry("WorldGuard", ALL));
		// Map.ofEntries has no set iteration order, so the cases are sorted by plugin name to keep
		// their order the same on every run.
		return checked.entrySet().stream().sorted(Map.Entry.comparingByKey())
				.flatMap(e -> e.getValue().stream().map(v -> Arguments.of(e.getKey(), v)));
	}

	@ParameterizedTest(name = "{0} on {1}")
	@MethodSource("rows")
	void ownedSpotIsRefusedToOutsidersAndOpenToMembers(String plugin, String version) {
		// WorldGuard is started together with WorldEdit, listed first; every other plugin is
		// started alone.
		start(version, plugin.equals("WorldGuard") ? new String[] { "WorldEdit", plugin } : new String[] { plugin });
		run("join Steve", "join Alex", "perm Steve minerminion.place", "perm Alex minerminion.place",
				"aminion give Steve", "aminion give Alex", "sneak Steve on", "sneak Alex on");
		protect(plugin, server.getPlayerExact("Alex").getUniqueId());

		String refused = run("rightclick Steve 0 63 0");
		assertTrue(refused.contains("You cannot place down minion in this protected area."), refused);
		assertFalse(run("entities").contains("ARMOR_STAND"));
		// A refused placement must not use up the item, so Steve still holds exactly one.
		assertEquals(1, server.getPlayerExact("Steve").getInventory().getItemInMainHand().getAmount());

		String placed = run("rightclick Alex 0 63 0");
		assertTrue(placed.contains("You have placed the minion on the floor."), placed);
		assertTrue(run("entities").contains("ARMOR_STAND at 0.5 64 0.5"));
		assertTrue(yaml("minions/data.yml").getBoolean("Minions.2.placed"));
	}

	static Stream<Arguments> outsideRows() {
		// 7 FabledSkyBlock cases on NEW and 3 PlotSquared cases on OLD, 10 in all.
		return Stream.concat(NEW.stream().map(v -> Arguments.of("FabledSkyBlock", v)), OLD.stream().map(v -> Arguments.of("PlotSquared", v)));
	}

	/** Outside any island another plugin's claim still counts; a PlotSquared road (a plot area with no plot there) refuses. */
	@ParameterizedTest(name = "{0} on {1}")
	@MethodSource("outsideRows")
	void outsideAnIslandOrPlotTheSpotIsStillGuarded(String plugin, String version) {
		start(version, plugin, "GriefPrevention");
		run("join Steve", "perm Steve minerminion.place", "aminion give Steve", "sneak Steve on");
		// The random UUID takes the member's place, so no one in the test is trusted in the claim,
		// Steve included.
		protect("GriefPrevention", UUID.randomUUID());
		// The plot area spans −50 to 50 but holds no plot, so block 0 64 0 is road. FabledSkyBlock
		// gets no island at all.
		if (plugin.equals("PlotSquared")) BukkitMain.get().addPlotArea("world", -50, -50, 50, 50);
		String refused = run("rightclick Steve 0 63 0");
		assertTrue(refused.contains("You cannot place down minion in this protected area."), refused);
	}

	/**
	 * Makes the spot (block 0 64 0) someone else's, with Alex as member (trusted with build and use for Residence);
	 * for Towny, Steve holds a rank with its permission in a town of his own.
	 */
	private void protect(String plugin, UUID alex) {
		World world = Bukkit.getWorld("world");
		Location spot = new Location(world, 0, 64, 0);
		// nameUUIDFromBytes is deterministic, so every case gets the same owner, who is neither
		// Steve nor Alex.
		UUID other = UUID.nameUUIDFromBytes("Other".getBytes());
		switch (plugin) {
		// Each island has range 20 around the spot. get() throws if the BSkyBlock addon is not
		// loaded, which fails the case.
		case "BentoBox" -> BentoBox.getInstance().getAddonsManager().getAddonByName("BSkyBlock").get().getIslands()
				.addIsland(spot, 20, other).addMember(alex);
		case "ASkyBlock" -> ASkyBlockAPI.getInstance().addIsland(spot, 20, other).addMember(alex);
		// SuperiorSkyblock2 members are player wrappers, so Alex's UUID is wrapped through its API
		// first.
		case "SuperiorSkyblock2" -> SuperiorSkyblockPlugin.getPlugin().addIsland(spot, 20, other)
				.addMember(SuperiorSkyblockAPI.getPlayer(alex));
		case "IridiumSkyblock" -> IridiumSkyblock.getIslandManager().addIsland(spot, 20, other).addMember(alex);
		case "FabledSkyBlock" -> SkyBlockAPI.getIslandManager().addIsland(spot, 20, other).addMember(alex);
		case "Lands" -> {
			var land = ((Lands) Bukkit.getPluginManager().getPlugin("Lands")).addLand("land", other);
			// Chunk 0,0 covers blocks 0 to 15 on x and z, and so holds the spot.
			land.addChunk("world", 0, 0);
			land.trustPlayer(alex);
		}
		case "PlotSquared" -> {
			// The plot spans −20 to 20 inside the −50 to 50 area, so the spot is in an owned plot
			// and not on road.
			var plot = BukkitMain.get().addPlotArea("world", -50, -50, 50, 50).addPlot(-20, -20, 20, 20);
			plot.setOwner(other);
			plot.addMember(alex);
		}
		case "Towny" -> {
			TownyDataSource data = TownyAPI.getInstance().getDataSource();
			// Alex is a resident of "town". Steve holds the assistant rank and its permission, but
			// only in a second town, "other".
			Town town = new Town("town");
			town.addResident(data.newResident("Alex"));
			Resident steve = data.newResident("Steve");
			steve.addTownRank("assistant");
			new Town("other").addResident(steve);
			run("perm Steve fawe.towny.assistant");
			// Only "town" gets the town block 0,0, so Steve's rank must not let him place there.
			data.addTownBlock(new TownBlock(town, "world", 0, 0));
		}
		case "GriefPrevention" -> {
			// Alex gets container trust only.
			Claim claim = new Claim(new Location(world, -20, 0, -20), new Location(world, 20, 0, 20), other);
			claim.addContainerTrust(alex);
			GriefPrevention.instance.dataStore.addClaim(claim);
		}
		case "Residence" -> {
			ResidencePermissions perms = Residence.getInstance().getResidenceManager()
					.addResidence("home", "Other", new Location(world, -20, 0, -20), new Location(world, 20, 255, 20)).getPermissions();
			// Turning build off for the area is what refuses Steve. Alex's own flags override it.
			perms.setFlag(Flags.build, false);
			perms.setPlayerFlag("Alex", Flags.build, true);
			perms.setPlayerFlag("Alex", Flags.use, true);
		}
		case "WorldGuard" -> {
			// The region spans −20 to 20 on x and z and 0 to 255 on y, around the spot.
			ProtectedRegion region = new ProtectedRegion("spawn", -20, 0, -20, 20, 255, 20);
			region.getMembers().addPlayer(alex);
			WorldGuardPlugin.inst().getRegionManager(world).addRegion(region);
		}
		// An unknown plugin name throws, so a misspelt key in rows fails its case.
		default -> throw new IllegalArgumentException(plugin);
		}
	}
}
