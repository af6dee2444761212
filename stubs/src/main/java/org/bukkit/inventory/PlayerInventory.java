// Stand-in for the Bukkit API interface org.bukkit.inventory.PlayerInventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
  ItemStack getItemInMainHand();
  void setItemInMainHand(ItemStack item);
}
