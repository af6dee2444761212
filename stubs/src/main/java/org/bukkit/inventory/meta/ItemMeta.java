// Stand-in for the Bukkit API interface org.bukkit.inventory.meta.ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Covers a small part of Bukkit's ItemMeta: getEnchants, hasEnchant, getItemFlags and
 * setUnbreakable are absent.
 */
public interface ItemMeta extends Cloneable, ConfigurationSerializable {
  boolean hasDisplayName();
  String getDisplayName();
  void setDisplayName(String name);
  boolean hasLore();
  List<String> getLore();
  void setLore(List<String> lore);
  boolean hasEnchants();
  int getEnchantLevel(Enchantment enchantment);
  boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
  boolean removeEnchant(Enchantment enchantment);
  void addItemFlags(ItemFlag... flags);
  void removeItemFlags(ItemFlag... flags);
  ItemMeta clone();
}
