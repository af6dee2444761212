// Stand-in for the Bukkit API class org.bukkit.event.HandlerList.
package org.bukkit.event;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The listeners of one event type (and of its subtypes without a list of their own), in priority order. */
public class HandlerList {
  private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();

  private volatile List<RegisteredListener> handlers = List.of();

  public HandlerList() {
    ALL.add(this);
  }

  public synchronized void register(RegisteredListener listener) {
    List<RegisteredListener> list = new ArrayList<>(handlers);
    list.add(listener);
    list.sort(Comparator.comparing(RegisteredListener::getPriority));
    handlers = List.copyOf(list);
  }

  public synchronized void unregister(Plugin plugin) {
    handlers = handlers.stream().filter(r -> r.getPlugin() != plugin).toList();
  }

  public List<RegisteredListener> getRegisteredListeners() {
    return handlers;
  }

  public static void unregisterAll() {
    for (HandlerList list : ALL) {
      list.handlers = List.of();
    }
  }

  public static void unregisterAll(Plugin plugin) {
    ALL.forEach(list -> list.unregister(plugin));
  }
}
