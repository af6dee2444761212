// Stand-in for CraftBukkit's player inventory class CraftInventoryPlayer.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 storage slots (0..8 the hotbar, slot 0 held), then boots, leggings, chestplate, helmet, off hand (36..40). */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
  public CraftInventoryPlayer(HumanEntity owner) {
    super(owner, 41, "Inventory");
  }

  @Override
  public ItemStack getItemInMainHand() {
    return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0).clone();
  }

  @Override
  public void setItemInMainHand(ItemStack item) {
    setItem(0, item);
  }
}
