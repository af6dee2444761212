// Stand-in for the Bukkit API interface org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

public interface Inventory {
  int getSize();
  ItemStack getItem(int index);
  void setItem(int index, ItemStack item);
  ItemStack[] getContents();
  void setContents(ItemStack[] items);
  void clear();
  InventoryHolder getHolder();
}
