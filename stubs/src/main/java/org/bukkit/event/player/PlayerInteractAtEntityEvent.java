// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerInteractAtEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/** A player right-clicked a point on an entity (what clicking an armor stand fires). */
public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  public PlayerInteractAtEntityEvent(Player who, Entity clicked) {
    super(who, clicked);
  }
}
