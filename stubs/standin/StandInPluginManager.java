// Stand-in Minecraft server: plug-ins by name, permissions, and events dispatched to @EventHandler methods.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;

public class StandInPluginManager implements PluginManager {
	final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();
	private final Set<String> permissions = ConcurrentHashMap.newKeySet();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPermission(Permission perm) {
		// A permission already added is silently kept, whereas Bukkit throws
		// IllegalArgumentException for one already defined.
		permissions.add(perm.getName());
	}

	/**
	 * The plugin's enabled state is not checked here, while Bukkit throws
	 * IllegalPluginAccessException for a plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (handler == null || method.getParameterCount() != 1) {
					continue;
				}
				method.setAccessible(true);
				try {
					HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
					handlers.register(new RegisteredListener(listener, (target, event) -> {
						try {
							method.invoke(target, event);
						} catch (InvocationTargetException | IllegalAccessException e) {
							throw new EventException(e.getCause() == null ? e : e.getCause());
						}
					}, handler.priority(), plugin, handler.ignoreCancelled()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException("No handler list for " + method, e);
				}
			}
		}
	}

	public void callEvent(Event event) {
		for (RegisteredListener registered : event.getHandlers().getRegisteredListeners()) {
			try {
				registered.callEvent(event);
			} catch (EventException e) {
				e.getCause().printStackTrace();
			}
		}
	}
}
