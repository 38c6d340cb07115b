// Stand-in for Bukkit's BukkitScheduler: tasks run on the server's ticks (20 a second), which only move with tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private class Task implements BukkitTask {
		final int id = nextId++;
		final Plugin owner;
		final Runnable runnable;
		final long period;
		long due;
		boolean cancelled;

		Task(Plugin owner, Runnable runnable, long delay, long period) {
			this.owner = owner;
			this.runnable = runnable;
			this.due = currentTick + Math.max(1, delay);
			this.period = period;
		}

		@Override
		public int getTaskId() { return id; }
		@Override
		public void cancel() { cancelTask(id); }
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private long currentTick;

	private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		// This throws IllegalStateException, where Bukkit throws IllegalPluginAccessException for
		// a disabled plugin.
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
		Task task = new Task(plugin, runnable, delay, period);
		tasks.put(task.id, task);
		return task;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return schedule(plugin, runnable, delay, -1).id;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return schedule(plugin, runnable, delay, -1);
	}

	/**
	 * A negative period repeats every tick here. Bukkit turns a negative period into a task that
	 * runs once.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		return schedule(plugin, runnable, delay, Math.max(1, period));
	}

	public void cancelTask(int id) {
		Task task = tasks.remove(id);
		if (task != null) task.cancelled = true;
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : new ArrayList<>(tasks.values())) if (task.owner == plugin) cancelTask(task.id);
	}

	// Moves time on by one tick and runs the tasks due then, in the order they were scheduled
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<>();
		for (Task task : tasks.values()) if (task.due <= currentTick) due.add(task);
		for (Task task : due) {
			if (task.cancelled) continue;
			if (task.period > 0) task.due = currentTick + task.period;
			else tasks.remove(task.id);
			try {
				task.runnable.run();
			} catch (Throwable t) {
				task.owner.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception", t);
			}
		}
	}
}
