// Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.*;

/** A player clicked a raw slot of an open view (raw slots count the top inventory first). */
public class InventoryClickEvent extends InventoryInteractEvent {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final int rawSlot;
  private final ClickType click;
  private final InventoryAction action;

  public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, InventoryAction action) {
    super(view);
    this.rawSlot = rawSlot;
    this.click = click;
    this.action = action;
  }

  public ClickType getClick() { return click; }
  public InventoryAction getAction() { return action; }
  /** The slot number inside the clicked inventory. */
  public int getSlot() { return getView().convertSlot(rawSlot); }
  public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }
  public ItemStack getCurrentItem() { return getView().getItem(rawSlot); }
}
