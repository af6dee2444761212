// Stand-in for the Bukkit API enum org.bukkit.Material.
package org.bukkit;

import java.util.Locale;

/** The item types this stand-in knows: those the plug-in and its libraries use, and some for the console. */
public enum Material {
  AIR, STONE, STICK, ARROW, NAME_TAG, TRIPWIRE_HOOK, ARMOR_STAND, SHIELD, IRON_SWORD, PLAYER_HEAD, DIAMOND_HELMET,
  DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, BLACK_STAINED_GLASS_PANE;

  public boolean isAir() {
    return this == AIR;
  }

  public static Material matchMaterial(String name) {
    String key = name.trim().toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").replace(' ', '_');
    for (Material m : values()) {
      if (m.name().equals(key)) {
        return m;
      }
    }
    return null;
  }
}
