// Stand-in for the Bukkit API class org.bukkit.event.world.WorldLoadEvent.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Extends Event directly, not WorldEvent as in Bukkit.
 */
public class WorldLoadEvent extends Event {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final World world;

  public WorldLoadEvent(World world) {
    this.world = world;
  }

  public World getWorld() { return world; }
}
