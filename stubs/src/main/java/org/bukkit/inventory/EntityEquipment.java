// Stand-in for the Bukkit API interface org.bukkit.inventory.EntityEquipment.
package org.bukkit.inventory;

/**
 * Lacks Bukkit's drop-chance, armor-contents, clear and getHolder methods.
 */
public interface EntityEquipment {
  ItemStack getItemInMainHand();
  void setItemInMainHand(ItemStack item);
  ItemStack getItemInOffHand();
  void setItemInOffHand(ItemStack item);
  ItemStack getItemInHand();
  void setItemInHand(ItemStack item);
  ItemStack getHelmet();
  void setHelmet(ItemStack item);
  ItemStack getChestplate();
  void setChestplate(ItemStack item);
  ItemStack getLeggings();
  void setLeggings(ItemStack item);
  ItemStack getBoots();
  void setBoots(ItemStack item);
  ItemStack getItem(EquipmentSlot slot);
  void setItem(EquipmentSlot slot, ItemStack item);
}
