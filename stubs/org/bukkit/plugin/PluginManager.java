// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Handler(Listener listener, Method method, EventHandler annotation) {
	}

	// in priority order
	private final List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * The plugin argument is ignored here.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null)
				handlers.add(new Handler(listener, method, annotation));
		}
		handlers.sort(Comparator.comparing(h -> h.annotation().priority()));
	}

	// calls each handler of the event's type; a cancelled event skips those that ignore cancelled
	public void callEvent(Event event) {
		for (Handler h : handlers) {
			if (!h.method().getParameterTypes()[0].isInstance(event))
				continue;
			if (h.annotation().ignoreCancelled() && event instanceof Cancellable
					&& ((Cancellable) event).isCancelled())
				continue;
			try {
				h.method().invoke(h.listener(), event);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
