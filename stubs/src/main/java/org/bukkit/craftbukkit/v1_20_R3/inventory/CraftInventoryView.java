// Stand-in for CraftBukkit's inventory view class CraftInventoryView.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

public class CraftInventoryView extends InventoryView {
  private final HumanEntity player;
  private final Inventory top;
  private final Inventory bottom;
  private final String title;
  private ItemStack cursor;

  public CraftInventoryView(HumanEntity player, Inventory top, Inventory bottom, String title) {
    this.player = player;
    this.top = top;
    this.bottom = bottom;
    this.title = title;
  }

  @Override public Inventory getTopInventory() { return top; }
  @Override public Inventory getBottomInventory() { return bottom; }
  @Override public HumanEntity getPlayer() { return player; }
  @Override public String getTitle() { return title; }
  /**
   * The cursor lives in this view rather than on the player, as it does in Bukkit, and an empty
   * cursor reads as null rather than an air item.
   */
  @Override public ItemStack getCursor() { return cursor; }
  @Override public void setCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item; }
}
