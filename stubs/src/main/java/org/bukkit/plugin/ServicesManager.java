// Stand-in for Bukkit's ServicesManager: services (such as Vault's Economy) registered by plugins, the highest priority first.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesManager {

	private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

	/**
	 * Registering fires no ServiceRegisterEvent here, and unregistering fires no
	 * ServiceUnregisterEvent, unlike Bukkit's services manager.
	 */
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		List<RegisteredServiceProvider<?>> list = providers.computeIfAbsent(service, k -> new ArrayList<>());
		list.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
		list.sort((a, b) -> b.getPriority().compareTo(a.getPriority()));
	}

	public void unregisterAll(Plugin plugin) {
		for (List<RegisteredServiceProvider<?>> list : providers.values()) list.removeIf(r -> r.getPlugin() == plugin);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		List<RegisteredServiceProvider<?>> list = providers.get(service);
		return list == null || list.isEmpty() ? null : (RegisteredServiceProvider<T>) list.get(0);
	}
}
