// Stand-in for the Bukkit API class org.bukkit.inventory.InventoryView.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * An open inventory above the player's own. Raw slots number the top inventory first, then the player's: its rows
 * (slots 9..35) and the hotbar (0..8).
 */
public abstract class InventoryView {
  public abstract Inventory getTopInventory();
  public abstract Inventory getBottomInventory();
  public abstract HumanEntity getPlayer();
  public abstract String getTitle();
  public abstract ItemStack getCursor();
  public abstract void setCursor(ItemStack item);

  public int countSlots() {
    return getTopInventory().getSize() + 36;
  }

  /** The inventory a raw slot belongs to, or null outside the view. */
  public Inventory getInventory(int rawSlot) {
    if (rawSlot < 0 || rawSlot >= countSlots()) {
      return null;
    }
    return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
  }

  /** The slot number inside the inventory the raw slot belongs to. */
  public int convertSlot(int rawSlot) {
    int slot = rawSlot - getTopInventory().getSize();
    return slot < 0 ? rawSlot : slot >= 27 ? slot - 27 : slot + 9;
  }

  public ItemStack getItem(int rawSlot) {
    Inventory inventory = getInventory(rawSlot);
    return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
  }

  public void setItem(int rawSlot, ItemStack item) {
    Inventory inventory = getInventory(rawSlot);
    if (inventory != null) {
      inventory.setItem(convertSlot(rawSlot), item);
    }
  }
}
