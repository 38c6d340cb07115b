// Stand-in for CraftBukkit's CraftServer: the shared server logic (world, players, plugins, recipes, ticks); each version's package holds a thin subclass.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {

	PrintStream out;
	World world;
	private PluginManager pluginManager;
	private ConsoleCommandSender console;
	private final ServicesManager services = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<UUID, Player> known = new HashMap<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private Console lines;
	private boolean running;
	private File worldFile;

	protected CraftServer() {
	}

	/**
	 * Starts a server of the given version (v1_17_R1 ...) in dir: enables the named stand-in plugins, then loads and
	 * enables the given plugin jars or classes directories. All it prints goes to out. The Java API for tests and Main.
	 */
	public static CraftServer start(String version, List<String> standIns, File dir, List<File> plugins, PrintStream out) {
		CraftServer server = create(version);
		server.out = out;
		server.console = new ConsoleCommandSender(out);
		server.worldFile = new File(dir, "world.dat");
		server.world = server.loadWorld();
		File pluginsFolder = new File(dir, "plugins");
		pluginsFolder.mkdirs();
		server.pluginManager = new PluginManager(server, pluginsFolder, out);
		server.lines = new Console(server);
		Bukkit.setServer(server);
		server.running = true;
		try {
			server.load(version, standIns, dir, plugins);
		} catch (RuntimeException e) {
			server.stop();
			throw e;
		}
		return server;
	}

	private void load(String version, List<String> standIns, File dir, List<File> plugins) {
		out.println("Starting the stand-in server " + version + " in " + dir);
		PluginManager pm = pluginManager;
		Properties registry = new Properties();
		try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("stand-in-plugins.properties")) {
			if (in != null) registry.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String name : standIns) {
			String main = registry.getProperty(name);
			if (main == null) {
				out.println("[SEVERE] No stand-in plugin named " + name);
				continue;
			}
			try {
				JavaPlugin p = Class.forName(main).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
				pm.enablePlugin(pm.addPlugin(p, new PluginDescriptionFile(name, "1.0-stand-in", main)));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create stand-in plugin " + name, e);
			}
		}
		List<Plugin> loaded = new ArrayList<>();
		for (File file : plugins) {
			try {
				loaded.add(pm.loadPlugin(file));
			} catch (Exception e) {
				out.println("[SEVERE] Could not load '" + file + "': " + e);
			}
		}
		for (Plugin p : loaded) pm.enablePlugin(p);
		out.println("Done: " + pm.getPlugins().length + " plugins");
	}

	// The server object's class sits in org.bukkit.craftbukkit.<version>
	private static CraftServer create(String version) {
		try {
			return (CraftServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Not a server version: " + version, e);
		}
	}

	// Runs one console line (see stand-in.md); all output goes to the server's stream
	public void console(String line) {
		lines.run(line);
	}

	public boolean isRunning() {
		return running;
	}

	// Disables every plugin (they save), then frees the Bukkit facade for the next server
	public void stop() {
		if (!running) return;
		running = false;
		out.println("Stopping the server");
		pluginManager.disablePlugins();
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(worldFile))) {
			o.writeObject(world);
			o.writeObject(new ArrayList<>(known.values()));
		} catch (IOException e) {
			out.println("[SEVERE] Could not save the world to " + worldFile + ": " + e);
		}
		Bukkit.setServer(null);
	}

	// The world saved in the server folder at the last stop, then the players who have played, else a new one with stone under the spawn
	@SuppressWarnings("unchecked")
	private World loadWorld() {
		if (worldFile.exists()) try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(worldFile))) {
			World w = ((World) in.readObject()).attach(out);
			for (Player p : (List<Player>) in.readObject()) known.put(p.getUniqueId(), p.attach(out));
			return w;
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			out.println("[WARNING] Could not load the world from " + worldFile + ", starting a new one: " + e);
		}
		World w = new World("world", out);
		w.setTypeAt(0, 63, 0, Material.STONE);
		return w;
	}

	public void tick() {
		scheduler.tick();
	}

	public Player join(String name) {
		if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
		Player p = known.values().stream().filter(k -> k.getName().equals(name)).findFirst().orElse(null);
		if (p == null) {
			p = new Player(name, new Location(world, 0.5, 64, 0.5), out);
			known.put(p.getUniqueId(), p);
		}
		p.setOnline(true);
		online.put(name.toLowerCase(), p);
		p.getWorld().addEntity(p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, name + " joined the game");
		pluginManager.callEvent(event);
		out.println(event.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		p.closeInventory();
		PlayerQuitEvent event = new PlayerQuitEvent(p, p.getName() + " left the game");
		pluginManager.callEvent(event);
		online.remove(p.getName().toLowerCase());
		p.getWorld().removeEntity(p);
		p.setOnline(false);
		out.println(event.getQuitMessage());
	}

	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	@Override
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		for (Player p : online.values())
			if (found == null && p.getName().toLowerCase().startsWith(name.toLowerCase())) found = p;
		return found;
	}

	@Override
	public Player getPlayer(UUID id) {
		Player p = known.get(id);
		return p != null && p.isOnline() ? p : null;
	}

	// Like Bukkit, any id gives an offline player; a known one keeps its name
	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = known.get(id);
		if (p != null) return p;
		return new OfflinePlayer() {
			@Override
			public UUID getUniqueId() { return id; }
			@Override
			public String getName() { return null; }
			@Override
			public boolean isOnline() { return false; }
		};
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// This gives a fresh copy that later joins and quits don't change, while Bukkit returns an
		// unmodifiable view of its live player list.
		return new ArrayList<>(online.values());
	}

	@Override
	public World getWorld(String name) {
		// Only an exact, case-sensitive match with the one world's name is found here, while
		// Bukkit looks up world names ignoring case.
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public PluginManager getPluginManager() { return pluginManager; }
	@Override
	public ServicesManager getServicesManager() { return services; }
	@Override
	public BukkitScheduler getScheduler() { return scheduler; }
	@Override
	public ConsoleCommandSender getConsoleSender() { return console; }

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size <= 0 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 slots (got " + size + ")");
		return new CraftInventory(owner, InventoryType.CHEST, size, title);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return pluginManager.getCommand(name);
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			command.getPlugin().getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getDescription().getFullName(), t);
		}
		return true;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		if (recipe instanceof ShapedRecipe && getRecipe(((ShapedRecipe) recipe).getKey()) != null) throw new IllegalStateException("Duplicate recipe ignored with ID " + ((ShapedRecipe) recipe).getKey());
		return recipes.add(recipe);
	}

	@Override
	public boolean removeRecipe(NamespacedKey key) {
		return recipes.remove(getRecipe(key));
	}

	@Override
	public Recipe getRecipe(NamespacedKey key) {
		// Only shaped recipes are found by key in this stub, while Bukkit finds any keyed recipe,
		// so removeRecipe can't remove other kinds here either.
		for (Recipe r : recipes) if (r instanceof ShapedRecipe && ((ShapedRecipe) r).getKey().equals(key)) return r;
		return null;
	}

	@Override
	public List<Recipe> getRecipesFor(ItemStack result) {
		List<Recipe> list = new ArrayList<>();
		// Durability must match exactly here, while Bukkit also accepts a recipe when the
		// asked-for durability is -1, as a wildcard.
		for (Recipe r : recipes) if (r.getResult().getType() == result.getType() && r.getResult().getDurability() == result.getDurability()) list.add(r);
		return list;
	}

	@Override
	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	@Override
	public void clearRecipes() {
		recipes.clear();
	}

	// The first recipe whose shape lies in a 3x3 crafting grid
	public Recipe matchRecipe(ItemStack[] matrix) {
		for (Recipe r : recipes) if (r instanceof ShapedRecipe && ((ShapedRecipe) r).matches(matrix)) return r;
		return null;
	}

	// A number as a player reads it: 64, 0.5, 179.99
	public static String num(double d) {
		return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	public static String xyz(Location loc) {
		return num(loc.getX()) + " " + num(loc.getY()) + " " + num(loc.getZ());
	}
}
