// Stand-in of the Paper API.
package org.bukkit.plugin;
import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.*;
import org.bukkit.event.*;
public class PluginManager {
    record Handler(Listener listener, Method method, EventHandler annotation) {}
    final List<Handler> handlers = new ArrayList<>();
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored here, unlike Bukkit, which rejects a plugin that is not
        // enabled.
        for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class)));
        handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    }
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event) || (handler.annotation().ignoreCancelled() && event.isCancelled())) continue;
            try { handler.method().invoke(handler.listener(), event); } catch (ReflectiveOperationException e) { Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event, e.getCause()); }
        }
    }
}
