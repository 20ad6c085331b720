package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plug-in manager: the plug-ins on the server and the event handlers they
 * registered.
 */
public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    public void addPlugin(JavaPlugin plugin) {
        plugins.add(plugin);
    }

    /** The plug-in of that exact name, or null. */
    public JavaPlugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    public JavaPlugin[] getPlugins() {
        return plugins.toArray(new JavaPlugin[0]);
    }

    /** Stops a plug-in: its handlers and commands no longer run. */
    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            Bukkit.getServer().log("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.setEnabled(false);
            plugin.onDisable();
        }
    }

    /** Takes every method of the listener marked @EventHandler, kept in priority order. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler marker = method.getAnnotation(EventHandler.class);
            if (marker != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method, marker.priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /**
     * Runs the enabled plug-ins' handlers for the event, lowest priority first. A handler that
     * throws is logged and the rest still run.
     */
    public void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (handler.plugin().isEnabled() && handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    Bukkit.getServer().logError("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), cause);
                }
            }
        }
    }
}
