// Stand-in for the Bukkit API class org.bukkit.event.entity.EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.*;

/**
 * Unlike Bukkit's, this event carries no damage cause or amount.
 */
public class EntityDamageEvent extends Event implements Cancellable {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final Entity entity;
  private boolean cancelled;

  public EntityDamageEvent(Entity damagee) {
    this.entity = damagee;
  }

  public Entity getEntity() { return entity; }
  @Override public boolean isCancelled() { return cancelled; }
  @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
