// Stand-in for Bukkit's PluginManager: loads plugins through their plugin.yml, enables and disables them, and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Handler(Object listener, Method method, EventPriority priority, boolean ignoreCancelled, Plugin plugin) {
	}

	private final Server server;
	private final PrintStream out;
	private final File pluginsFolder;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Class<?>, List<Handler>> handlers = new HashMap<>();

	public PluginManager(Server server, File pluginsFolder, PrintStream out) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	// Loads a plugin jar or classes directory through its plugin.yml; classes the server has are used first
	public Plugin loadPlugin(File file) throws Exception {
		PluginDescriptionFile description;
		if (file.isDirectory()) {
			try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
				description = new PluginDescriptionFile(in);
			}
		} else {
			try (JarFile jar = new JarFile(file); InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
				description = new PluginDescriptionFile(in);
			}
		}
		// The plugin's own classes are loaded afresh for each server, as a real server loads a plugin jar
		ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c == null && findResource(name.replace('.', '/') + ".class") != null) c = findClass(name);
					return c != null ? c : super.loadClass(name, resolve);
				}
			}
		};
		JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		return addPlugin(plugin, description);
	}

	// Names a plugin object, gives it its data folder, logger and plugin.yml commands, and registers it
	public JavaPlugin addPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
		String name = description.getName();
		if (plugins.containsKey(name)) throw new IllegalStateException("Ambiguous plugin name `" + name + "'");
		Logger logger = new Logger(name, null) {
			@Override
			public void log(LogRecord r) {
				out.println("[" + r.getLevel() + "] [" + name + "] " + r.getMessage());
				if (r.getThrown() != null) r.getThrown().printStackTrace(out);
			}
		};
		plugin.init(server, description, new File(pluginsFolder, name), logger);
		plugins.put(name, plugin);
		description.getCommands().forEach((label, props) -> {
			PluginCommand command = new PluginCommand(label, plugin);
			if (props.get("usage") != null) command.setUsage(String.valueOf(props.get("usage")));
			// A label that another plugin already holds is dropped here, while Bukkit's command
			// map would still register it under the plugin's name as a prefix.
			commands.putIfAbsent(label.toLowerCase(), command);
		});
		return plugin;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		return isPluginEnabled(getPlugin(name));
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable t) {
			plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", t);
		}
	}

	// Runs onDisable once, then drops the plugin's tasks, services and listeners
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable t) {
			plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", t);
		}
		server.getScheduler().cancelTasks(plugin);
		server.getServicesManager().unregisterAll(plugin);
		for (List<Handler> list : handlers.values()) list.removeIf(h -> h.plugin == plugin);
	}

	public void disablePlugins() {
		List<Plugin> list = new ArrayList<>(plugins.values());
		Collections.reverse(list);
		for (Plugin p : list) disablePlugin(p);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Bukkit throws IllegalPluginAccessException in this case, while this stub throws
		// IllegalStateException.
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			m.setAccessible(true);
			List<Handler> list = handlers.computeIfAbsent(m.getParameterTypes()[0], k -> new ArrayList<>());
			list.add(new Handler(listener, m, eh.priority(), eh.ignoreCancelled(), plugin));
			list.sort(Comparator.comparing(Handler::priority));
		}
	}

	// Passes the event to every handler of its class, LOWEST to MONITOR; a handler's exception is logged
	public void callEvent(Event event) {
		// Only handlers registered for the event's exact class run here. In Bukkit, a subclass
		// event without its own handler list, such as EntityDamageByEntityEvent, also reaches the
		// handlers of its parent class.
		for (Handler h : new ArrayList<>(handlers.getOrDefault(event.getClass(), List.of()))) {
			if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				h.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
