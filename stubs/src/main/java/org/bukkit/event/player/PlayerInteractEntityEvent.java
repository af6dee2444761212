// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerInteractEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * This event lacks Bukkit's getHand, so it does not record which hand clicked.
 */
public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final Entity clicked;
  private boolean cancelled;

  public PlayerInteractEntityEvent(Player who, Entity clicked) {
    super(who);
    this.clicked = clicked;
  }

  public Entity getRightClicked() { return clicked; }
  @Override public boolean isCancelled() { return cancelled; }
  @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
