// Stand-in for the Bukkit API enum org.bukkit.inventory.ItemFlag.
package org.bukkit.inventory;

public enum ItemFlag {
  HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
