// Stand-in for the Bukkit API enum org.bukkit.entity.EntityType.
package org.bukkit.entity;

public enum EntityType {
  ARMOR_STAND, PLAYER
}
