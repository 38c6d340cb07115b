// Stand-in for Bukkit's RegisteredServiceProvider: one provider of a service, from a plugin, at a priority.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {

	private final T provider;
	private final Plugin plugin;
	private final ServicePriority priority;

	public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
		this.provider = provider;
		this.priority = priority;
		this.plugin = plugin;
	}

	public T getProvider() { return provider; }
	public Plugin getPlugin() { return plugin; }
	public ServicePriority getPriority() { return priority; }
}
