// Stand-in for the Bukkit API class org.bukkit.event.inventory.InventoryInteractEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;

/** A player acts in an inventory view; cancelled means the result DENY. */
public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
  private Result result = Result.DEFAULT;

  protected InventoryInteractEvent(InventoryView view) {
    super(view);
  }

  public HumanEntity getWhoClicked() { return getView().getPlayer(); }
  public void setResult(Result newResult) { result = newResult; }
  @Override public boolean isCancelled() { return result == Result.DENY; }
  @Override public void setCancelled(boolean cancel) { result = cancel ? Result.DENY : Result.ALLOW; }
}
