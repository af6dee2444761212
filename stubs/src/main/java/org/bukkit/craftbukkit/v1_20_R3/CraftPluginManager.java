// Stand-in for Bukkit's plug-in manager implementation (SimplePluginManager).
package org.bukkit.craftbukkit.v1_20_R3;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.event.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class CraftPluginManager implements PluginManager {
  private final CraftServer server;
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();

  CraftPluginManager(CraftServer server) {
    this.server = server;
  }

  synchronized void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }
  synchronized void removePlugin(Plugin plugin) { plugins.remove(plugin.getName(), plugin); }
  synchronized List<Plugin> getPlugins() { return new ArrayList<>(plugins.values()); }
  @Override public synchronized Plugin getPlugin(String name) { return plugins.get(name); }
  @Override public boolean isPluginEnabled(String name) { return getPlugin(name) != null && getPlugin(name).isEnabled(); }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    if (!plugin.isEnabled()) {
      // Bukkit throws IllegalPluginAccessException here, while this stub throws
      // IllegalStateException.
      throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
    }
    Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
    methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
    for (Method method : methods) {
      EventHandler handler = method.getAnnotation(EventHandler.class);
      if (handler == null || method.isBridge() || method.isSynthetic()) {
        continue;
      }
      if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
        plugin.getLogger().severe("Invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
        continue;
      }
      Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
      method.setAccessible(true);
      handlerList(type).register(new RegisteredListener(listener, plugin, handler.priority(), handler.ignoreCancelled(), type, method));
    }
  }

  /** The HandlerList of the event type, or of the nearest supertype with a static getHandlerList(). */
  private static HandlerList handlerList(Class<?> type) {
    for (Class<?> c = type; c != null && c != Event.class; c = c.getSuperclass()) {
      try {
        Method m = c.getDeclaredMethod("getHandlerList");
        m.setAccessible(true);
        return (HandlerList) m.invoke(null);
      } catch (NoSuchMethodException ignored) {
        // look further up
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    // This stub throws IllegalStateException here, where Bukkit throws
    // IllegalPluginAccessException.
    throw new IllegalStateException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
  }

  /** Calls the listeners by priority on the main thread; an exception in one is logged and the others still run. */
  @Override
  public void callEvent(Event event) {
    // This stub requires every event to come from the main thread, asynchronous ones included,
    // whereas Bukkit refuses asynchronous events on the main thread and accepts them from other
    // threads.
    if (!server.isPrimaryThread()) {
      throw new IllegalStateException(event.getEventName() + " may only be triggered synchronously.");
    }
    for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
      if (registration.getPlugin().isEnabled()) {
        try {
          registration.callEvent(event);
        } catch (Throwable t) {
          server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
              + registration.getPlugin().getDescription().getFullName(), t);
        }
      }
    }
  }

  /** Registers the plug-in's commands and runs onEnable (if that throws, the plug-in is disabled again). */
  public void enablePlugin(Plugin plugin) {
    if (plugin.isEnabled()) {
      return;
    }
    server.registerCommands(plugin);
    server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
    try {
      JavaPluginLoader.enablePlugin((JavaPlugin) plugin);
    } catch (Throwable t) {
      server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), t);
      disablePlugin(plugin);
    }
  }

  /** Runs onDisable, then cancels the plug-in's tasks and drops its listeners. */
  @Override
  public void disablePlugin(Plugin plugin) {
    if (!plugin.isEnabled()) {
      return;
    }
    server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
    try {
      JavaPluginLoader.disablePlugin((JavaPlugin) plugin);
    } catch (Throwable t) {
      server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), t);
    }
    server.getScheduler().cancelTasks(plugin);
    HandlerList.unregisterAll(plugin);
  }
}
