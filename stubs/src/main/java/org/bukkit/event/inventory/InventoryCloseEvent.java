// Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * This event lacks Bukkit's getPlayer; the closing player is reachable through getView.
 */
public class InventoryCloseEvent extends InventoryEvent {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  public InventoryCloseEvent(InventoryView view) {
    super(view);
  }
}
