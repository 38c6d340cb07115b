// Stand-in for Bukkit's Event: something that happened, passed by the PluginManager to every listener of its class.
package org.bukkit.event;

public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
