// Stand-in for the Bukkit API class org.bukkit.plugin.RegisteredListener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.bukkit.event.*;

public class RegisteredListener {
  private final Listener listener;
  private final Plugin plugin;
  private final EventPriority priority;
  private final boolean ignoreCancelled;
  private final Class<? extends Event> type;
  private final Method method;

  public RegisteredListener(Listener listener, Plugin plugin, EventPriority priority, boolean ignoreCancelled,
      Class<? extends Event> type, Method method) {
    this.listener = listener;
    this.plugin = plugin;
    this.priority = priority;
    this.ignoreCancelled = ignoreCancelled;
    this.type = type;
    this.method = method;
  }

  public Plugin getPlugin() { return plugin; }
  public EventPriority getPriority() { return priority; }

  /**
   * Bukkit declares EventException here and wraps listener errors in it; this stub rethrows the
   * listener's own exception.
   */
  public void callEvent(Event event) throws Throwable {
    if (type.isInstance(event) && !(ignoreCancelled && event instanceof Cancellable c && c.isCancelled())) {
      try {
        method.invoke(listener, event);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
  }
}
