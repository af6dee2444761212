// Stand-in for CraftBukkit's equipment class CraftEntityEquipment.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.*;

/** The six equipment slots of an entity, kept in slots of an inventory; empty ones read as AIR. */
public class CraftEntityEquipment implements EntityEquipment {
  private final Inventory storage;
  private final int[] slotOf;

  public CraftEntityEquipment(Inventory storage, int[] slotOf) {
    this.storage = storage;
    this.slotOf = slotOf;
  }

  @Override
  public ItemStack getItem(EquipmentSlot slot) {
    ItemStack item = storage.getItem(slotOf[slot.ordinal()]);
    return item == null ? new ItemStack(Material.AIR) : item.clone();
  }

  @Override public void setItem(EquipmentSlot slot, ItemStack item) { storage.setItem(slotOf[slot.ordinal()], item); }
  @Override public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
  @Override public void setItemInMainHand(ItemStack item) { setItem(EquipmentSlot.HAND, item); }
  @Override public ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
  @Override public void setItemInOffHand(ItemStack item) { setItem(EquipmentSlot.OFF_HAND, item); }
  @Override public ItemStack getItemInHand() { return getItemInMainHand(); }
  @Override public void setItemInHand(ItemStack item) { setItemInMainHand(item); }
  @Override public ItemStack getHelmet() { return getItem(EquipmentSlot.HEAD); }
  @Override public void setHelmet(ItemStack item) { setItem(EquipmentSlot.HEAD, item); }
  @Override public ItemStack getChestplate() { return getItem(EquipmentSlot.CHEST); }
  @Override public void setChestplate(ItemStack item) { setItem(EquipmentSlot.CHEST, item); }
  @Override public ItemStack getLeggings() { return getItem(EquipmentSlot.LEGS); }
  @Override public void setLeggings(ItemStack item) { setItem(EquipmentSlot.LEGS, item); }
  @Override public ItemStack getBoots() { return getItem(EquipmentSlot.FEET); }
  @Override public void setBoots(ItemStack item) { setItem(EquipmentSlot.FEET, item); }
}
