// Stand-in for the server console: reads the lines of stand-in.md, acts as a player or the world would, and prints what happens.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.inventory.CraftCraftingInventory;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

class Console {

	private final CraftServer server;

	Console(CraftServer server) {
		this.server = server;
	}

	void run(String line) {
		String[] a = line.trim().split("\\s+");
		if (a[0].isEmpty()) return;
		try {
			switch (a[0].toLowerCase()) {
				case "stop" -> server.stop();
				case "join" -> server.join(arg(a, 1, "join <player>"));
				case "quit" -> server.quit(player(a));
				case "op" -> {
					player(a).setOp(true);
					print("Made " + a[1] + " a server operator");
				}
				case "perm" -> {
					player(a).addPermission(arg(a, 2, "perm <player> <node>"));
					print(a[1] + " has " + a[2]);
				}
				case "unperm" -> {
					player(a).removePermission(arg(a, 2, "unperm <player> <node>"));
					print(a[1] + " lost " + a[2]);
				}
				case "as" -> server.dispatchCommand(player(a), rest(line, 2, "as <player> <command line>").replaceFirst("^/", ""));
				case "tab" -> tab(player(a), rest(line, 2, "tab <player> <command line>").replaceFirst("^/", ""));
				case "give" -> give(player(a), a);
				case "hold" -> {
					Player p = player(a);
					p.getInventory().setHeldItemSlot(Integer.parseInt(arg(a, 2, "hold <player> <hotbar slot>")));
					print(p.getName() + " holds slot " + a[2] + ": " + describe(p.getInventory().getItemInMainHand()));
				}
				case "sneak" -> {
					player(a).setSneaking(arg(a, 2, "sneak <player> on|off").equalsIgnoreCase("on"));
					print(a[1] + (player(a).isSneaking() ? " is sneaking" : " stopped sneaking"));
				}
				case "face" -> {
					Player p = player(a);
					Location loc = p.getLocation();
					loc.setYaw(Float.parseFloat(arg(a, 2, "face <player> <yaw>")));
					p.teleport(loc);
					print(p.getName() + " faces yaw " + CraftServer.num(loc.getYaw()));
				}
				case "xp" -> {
					Player p = player(a);
					p.giveExp(Integer.parseInt(arg(a, 2, "xp <player> <points>")));
					print(p.getName() + " has level " + p.getLevel() + ", " + CraftServer.num(p.getExp() * 100) + "% to the next, " + p.getTotalExperience() + " experience in all");
				}
				case "eco" -> eco(a);
				case "setblock" -> {
					Block b = block(a, 1, "setblock <x> <y> <z> <MATERIAL>");
					b.setType(Material.valueOf(arg(a, 4, "setblock <x> <y> <z> <MATERIAL>").toUpperCase()));
					print("Block " + at(b) + " is " + b.getType());
				}
				case "rightclick", "leftclick" -> click(player(a), block(a, 2, a[0] + " <player> <x> <y> <z>"), a[0].equalsIgnoreCase("rightclick"));
				case "interact" -> {
					Player p = player(a);
					Entity e = entityAt(block(a, 2, "interact <player> <x> <y> <z>"));
					outcome(new PlayerInteractAtEntityEvent(p, e));
				}
				case "click" -> clickSlot(player(a), Integer.parseInt(arg(a, 2, "click <player> <slot>")));
				case "craft" -> craft(player(a), Arrays.copyOfRange(a, 2, 11));
				case "break" -> breakBlock(player(a), block(a, 2, "break <player> <x> <y> <z>"));
				case "explode" -> explode(block(a, 1, "explode <x> <y> <z>"));
				case "damage" -> damage(entityAt(block(a, 1, "damage <x> <y> <z> <CAUSE>")),
						EntityDamageEvent.DamageCause.valueOf(arg(a, 4, "damage <x> <y> <z> <CAUSE>").toUpperCase()));
				case "piston" -> piston(block(a, 1, "piston <x> <y> <z> <FACE>"), BlockFace.valueOf(arg(a, 4, "piston <x> <y> <z> <FACE>").toUpperCase()));
				case "tick" -> {
					int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
					for (int i = 0; i < n; i++) server.tick();
				}
				case "inv" -> inv(player(a));
				case "window" -> window(player(a));
				case "block" -> blockInfo(block(a, 1, "block <x> <y> <z>"));
				case "entities" -> entities();
				default -> {
					if (server.getPluginCommand(a[0]) == null) throw new IllegalArgumentException("Unknown console line: " + line.trim());
					server.dispatchCommand(server.getConsoleSender(), line.trim());
				}
			}
		} catch (IllegalArgumentException e) {
			print("Error: " + e.getMessage());
		} catch (RuntimeException e) {
			print("Error: " + e);
			e.printStackTrace(server.out);
		}
	}

	private void print(String s) {
		server.out.println(s);
	}

	private static String arg(String[] a, int i, String usage) {
		if (a.length <= i) throw new IllegalArgumentException("usage: " + usage);
		return a[i];
	}

	// The line after its first n words, spaces kept
	private static String rest(String line, int n, String usage) {
		String[] parts = line.stripLeading().split(" +", n + 1);
		if (parts.length <= n) throw new IllegalArgumentException("usage: " + usage);
		return parts[n];
	}

	private Player player(String[] a) {
		Player p = server.getPlayerExact(arg(a, 1, a[0] + " <player> ..."));
		if (p == null) throw new IllegalArgumentException(a[1] + " is not online");
		return p;
	}

	private Block block(String[] a, int i, String usage) {
		arg(a, i + 2, usage);
		return server.world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private Entity entityAt(Block b) {
		for (Entity e : b.getWorld().getEntities()) if (!(e instanceof Player) && e.getLocation().getBlock().equals(b)) return e;
		throw new IllegalArgumentException("No entity at " + at(b));
	}

	private static String at(Block b) {
		return b.getX() + " " + b.getY() + " " + b.getZ();
	}

	// Fires the event and prints how it ended; true unless cancelled
	private boolean outcome(Event event) {
		server.getPluginManager().callEvent(event);
		boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
		print(event.getEventName() + (cancelled ? ": cancelled" : ": not cancelled"));
		return !cancelled;
	}

	// MATERIAL, MATERIAL:data (legacy data values) and, in a crafting grid, MATERIAL*amount
	private static ItemStack item(String spec, int amount) {
		String[] s = spec.toUpperCase().split("\\*");
		if (s.length > 1) amount = Integer.parseInt(s[1]);
		String[] m = s[0].split(":");
		Material type = Material.valueOf(m[0]);
		return m.length > 1 ? new ItemStack(type, amount, Short.parseShort(m[1])) : new ItemStack(type, amount);
	}

	static String describe(ItemStack item) {
		if (item == null || item.getType() == Material.AIR) return "nothing";
		String s = item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " x" + item.getAmount();
		ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
		if (meta != null && meta.hasDisplayName()) s += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
		return s;
	}

	private void giveOrDrop(Player p, ItemStack item) {
		for (ItemStack left : p.getInventory().addItem(item).values()) {
			p.getWorld().dropItem(p.getLocation(), left);
			print("No room: " + describe(left) + " dropped at " + p.getName() + "'s feet");
		}
	}

	private void give(Player p, String[] a) {
		ItemStack item = item(arg(a, 2, "give <player> <MATERIAL> [amount] [display name]"), a.length > 3 ? Integer.parseInt(a[3]) : 1);
		if (a.length > 4) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(a, 4, a.length))));
			item.setItemMeta(meta);
		}
		print("Gave " + describe(item) + " to " + p.getName());
		giveOrDrop(p, item);
	}

	private void eco(String[] a) {
		Player p = player(a);
		double amount = Double.parseDouble(arg(a, 2, "eco <player> <amount>"));
		RegisteredServiceProvider<Economy> rsp = server.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) throw new IllegalArgumentException("no economy registered (start with --plugins Vault)");
		rsp.getProvider().depositPlayer(p, amount);
		print(p.getName() + " has " + CraftServer.num(rsp.getProvider().getBalance(p)));
	}

	private void tab(Player p, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		PluginCommand command = server.getPluginCommand(words[0]);
		List<String> list = command == null || words.length == 1 ? List.of() : command.tabComplete(p, words[0], Arrays.copyOfRange(words, 1, words.length));
		print("Completions: " + String.join(", ", list));
	}

	// A click on the block's top face with the item held in the main hand; a right-click not cancelled opens a chest
	private void click(Player p, Block b, boolean right) {
		ItemStack held = p.getInventory().getItemInMainHand();
		Action action = right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
		boolean done = outcome(new PlayerInteractEvent(p, action, held.getType() == Material.AIR ? null : held, b, BlockFace.UP, EquipmentSlot.HAND));
		// Sneaking always keeps the chest closed here, whereas in Minecraft a sneaking player with
		// an empty hand still opens it.
		if (done && right && b.getType() == Material.CHEST && !p.isSneaking()) p.openInventory(((Chest) b.getState()).getInventory());
	}

	// A click on a raw slot of the open window; not cancelled, the item moves to the other inventory (as a shift-click)
	private void clickSlot(Player p, int raw) {
		if (!p.hasWindowOpen()) throw new IllegalArgumentException(p.getName() + " has no window open");
		InventoryView view = p.getOpenInventory();
		if (raw < 0 || raw >= view.countSlots()) throw new IllegalArgumentException("No slot " + raw + " in " + p.getName() + "'s window");
		boolean top = view.getInventory(raw) == view.getTopInventory();
		InventoryType.SlotType type = top ? InventoryType.SlotType.CONTAINER : view.convertSlot(raw) < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
		ItemStack item = view.getItem(raw);
		if (!outcome(new InventoryClickEvent(view, type, raw)) || item == null || view != p.getOpenInventory()) return;
		Map<Integer, ItemStack> left = (top ? view.getBottomInventory() : view.getTopInventory()).addItem(item.clone());
		view.setItem(raw, left.isEmpty() ? null : left.get(0));
		print(p.getName() + " moved " + describe(item) + (top ? " to their inventory" : " to the window"));
	}

	// Lays the grid from the player's items in a crafting table, shows the result and takes it; what is left goes back
	private void craft(Player p, String[] specs) {
		if (specs.length < 9 || specs[8] == null) throw new IllegalArgumentException("usage: craft <player> <9 materials, AIR for empty>");
		ItemStack[] matrix = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			ItemStack item = item(specs[i], 1);
			if (item.getType() == Material.AIR) continue;
			Map<Integer, ItemStack> missing = p.getInventory().removeItem(item.clone());
			if (!missing.isEmpty()) {
				matrix[i] = item.clone();
				matrix[i].setAmount(item.getAmount() - missing.get(0).getAmount());
				for (ItemStack taken : matrix) if (taken != null && taken.getAmount() > 0) p.getInventory().addItem(taken);
				throw new IllegalArgumentException(p.getName() + " has no " + describe(item) + " for the grid");
			}
			matrix[i] = item;
		}
		CraftCraftingInventory grid = new CraftCraftingInventory(p);
		grid.setMatrix(matrix);
		InventoryView view = p.openInventory(grid);
		Recipe recipe = server.matchRecipe(matrix);
		grid.setResult(recipe == null ? null : recipe.getResult());
		server.getPluginManager().callEvent(new PrepareItemCraftEvent(grid, view, recipe));
		ItemStack result = grid.getResult();
		print("Crafting result: " + describe(result));
		if (result != null && outcome(new InventoryClickEvent(view, InventoryType.SlotType.RESULT, 0))) {
			giveOrDrop(p, result.clone());
			print(p.getName() + " took " + describe(result));
			ItemStack[] m = grid.getMatrix();
			for (ItemStack s : m) if (s != null) s.setAmount(s.getAmount() - 1);
			grid.setMatrix(m);
		}
		grid.setResult(null);
		p.closeInventory();
		for (ItemStack s : grid.getMatrix()) if (s != null && s.getAmount() > 0) giveOrDrop(p, s);
	}

	private void breakBlock(Player p, Block b) {
		if (b.getType() == Material.AIR) throw new IllegalArgumentException("No block at " + at(b));
		if (!outcome(new BlockBreakEvent(b, p))) return;
		List<ItemStack> drops = new ArrayList<>(b.getDrops(p.getInventory().getItemInMainHand()));
		if (b.getType() == Material.CHEST) for (ItemStack s : ((Chest) b.getState()).getInventory().getContents()) if (s != null) drops.add(s);
		print(p.getName() + " broke " + b.getType() + " at " + at(b));
		b.setType(Material.AIR);
		for (ItemStack d : drops) b.getWorld().dropItemNaturally(b.getLocation(), d);
	}

	// Hurts the entities within 2 blocks, then offers the solid blocks within 2 blocks to EntityExplodeEvent
	private void explode(Block center) {
		Location c = center.getLocation().add(0.5, 0.5, 0.5);
		// Every non-player entity within 2.5 blocks takes the same hit, and every non-air block
		// within radius 2 is offered whatever its blast resistance, even bedrock; a Minecraft
		// explosion weakens with distance and is stopped by resistant blocks.
		for (Entity e : center.getWorld().getEntities()) if (!(e instanceof Player) && e.getLocation().distance(c) <= 2.5) damage(e, EntityDamageEvent.DamageCause.ENTITY_EXPLOSION);
		List<Block> blocks = new ArrayList<>();
		for (int dx = -2; dx <= 2; dx++)
			for (int dy = -2; dy <= 2; dy++)
				for (int dz = -2; dz <= 2; dz++) {
					Block b = center.getWorld().getBlockAt(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
					if (dx * dx + dy * dy + dz * dz <= 4 && b.getType() != Material.AIR) blocks.add(b);
				}
		EntityExplodeEvent event = new EntityExplodeEvent(null, c, blocks);
		if (!outcome(event)) return;
		for (Block b : event.blockList()) b.setType(Material.AIR);
		print("The explosion destroyed " + event.blockList().size() + " blocks");
	}

	private void damage(Entity e, EntityDamageEvent.DamageCause cause) {
		// The damage is always 2, and an entity that is not invulnerable is removed at once
		// whatever its health, whereas in Minecraft a living entity loses health first and dies
		// only at zero.
		if (!outcome(new EntityDamageEvent(e, cause, 2))) return;
		if (e.isInvulnerable()) print(e.getType() + " at " + CraftServer.xyz(e.getLocation()) + " is invulnerable");
		else {
			e.remove();
			print(e.getType() + " at " + CraftServer.xyz(e.getLocation()) + " was destroyed");
		}
	}

	// A piston at the block pushes up to 12 blocks in a row toward the face, and the entities in their way
	private void piston(Block piston, BlockFace face) {
		List<Block> pushed = new ArrayList<>();
		for (Block b = piston.getRelative(face); b.getType() != Material.AIR; b = b.getRelative(face)) {
			if (pushed.size() == 12 || b.getType() == Material.CHEST) throw new IllegalArgumentException("The piston cannot push " + b.getType() + " at " + at(b));
			pushed.add(b);
		}
		if (!outcome(new BlockPistonExtendEvent(piston, pushed, face))) return;
		List<Block> space = new ArrayList<>();
		for (Block b = piston.getRelative(face); space.size() <= pushed.size(); b = b.getRelative(face)) space.add(b);
		for (Entity e : piston.getWorld().getEntities())
			if (space.contains(e.getLocation().getBlock())) e.teleport(e.getLocation().add(face.getModX(), face.getModY(), face.getModZ()));
		for (int i = pushed.size() - 1; i >= 0; i--) space.get(i + 1).setType(pushed.get(i).getType());
		space.get(0).setType(Material.AIR);
		print("The piston pushed " + pushed.size() + " blocks " + face);
	}

	private void slots(Inventory inv, int size) {
		for (int i = 0; i < size; i++) {
			ItemStack s = inv.getItem(i);
			if (s == null) continue;
			String line = "  " + i + ": " + describe(s);
			if (s.hasItemMeta() && s.getItemMeta().hasLore()) line += " lore: " + ChatColor.stripColor(String.join(" | ", s.getItemMeta().getLore()));
			if (s.getItemMeta() instanceof SkullMeta && ((SkullMeta) s.getItemMeta()).skin() != null) line += " skin " + ((SkullMeta) s.getItemMeta()).skin();
			if (!s.getTags().isEmpty()) line += " tags " + s.getTags();
			print(line);
		}
	}

	private void inv(Player p) {
		print(p.getName() + "'s inventory (holding slot " + p.getInventory().getHeldItemSlot() + "):");
		slots(p.getInventory(), p.getInventory().getSize());
	}

	private void window(Player p) {
		if (!p.hasWindowOpen()) {
			print(p.getName() + " has no window open");
			return;
		}
		Inventory top = p.getOpenInventory().getTopInventory();
		print(p.getName() + "'s window \"" + ChatColor.stripColor(p.getOpenInventory().getTitle()) + "\" (" + top.getSize() + " slots):");
		slots(top, top.getSize());
	}

	private void blockInfo(Block b) {
		print("Block " + at(b) + ": " + b.getType());
		if (b.getType() == Material.CHEST) slots(((Chest) b.getState()).getInventory(), 27);
	}

	private void entities() {
		List<Entity> list = server.world.getEntities();
		if (list.isEmpty()) print("No entities");
		for (Entity e : list) {
			String s = e.getType() + " at " + CraftServer.xyz(e.getLocation()) + " yaw " + CraftServer.num(e.getLocation().getYaw());
			if (e instanceof Player) s += " " + e.getName();
			if (e instanceof Item) s += " " + describe(((Item) e).getItemStack());
			if (e instanceof ArmorStand) {
				EntityEquipment q = ((ArmorStand) e).getEquipment();
				s += " holding " + q.getItemInMainHand().getType() + ", wearing";
				for (ItemStack w : new ItemStack[] {q.getHelmet(), q.getChestplate(), q.getLeggings(), q.getBoots()})
					if (w.getType() != Material.AIR) s += " " + w.getType() + (w.getItemMeta() instanceof LeatherArmorMeta ? " " + ((LeatherArmorMeta) w.getItemMeta()).getColor() : "");
			}
			if (e.getCustomName() != null) s += " \"" + ChatColor.stripColor(e.getCustomName()) + "\"";
			print(s);
		}
	}
}
