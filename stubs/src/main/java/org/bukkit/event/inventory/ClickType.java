// Stand-in for the Bukkit API enum org.bukkit.event.inventory.ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
  LEFT, RIGHT
}
