// Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryDragEvent.
package org.bukkit.event.inventory;

import java.util.Set;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final Set<Integer> rawSlots;

  /**
   * Bukkit's constructor takes cursor items, a right-click flag and a slot-to-item map instead of
   * a slot set.
   */
  public InventoryDragEvent(InventoryView view, Set<Integer> rawSlots) {
    super(view);
    this.rawSlots = Set.copyOf(rawSlots);
  }

  public Set<Integer> getRawSlots() { return rawSlots; }
}
