// Stand-in for the Bukkit API interface org.bukkit.entity.HumanEntity.
package org.bukkit.entity;

import org.bukkit.inventory.*;

public interface HumanEntity extends LivingEntity, InventoryHolder {
  @Override
  PlayerInventory getInventory();
  InventoryView getOpenInventory();
  InventoryView openInventory(Inventory inventory);
  void closeInventory();
}
