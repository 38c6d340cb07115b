// Stand-in for Bukkit's BukkitTask: a scheduled task, by id.
package org.bukkit.scheduler;

public interface BukkitTask {

	int getTaskId();

	void cancel();
}
