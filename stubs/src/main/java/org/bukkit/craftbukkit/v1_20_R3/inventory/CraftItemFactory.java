// Stand-in for CraftBukkit's item meta factory CraftItemFactory.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Heads use skull meta, air none, everything else plain meta; converts meta between those kinds. */
public final class CraftItemFactory {
  private CraftItemFactory() {
  }

  private static boolean isSkull(Material type) {
    // Only player heads get skull meta here; CraftBukkit gives it to every head and skull, and
    // gives its own meta kinds to many other items.
    return type == Material.PLAYER_HEAD;
  }

  public static ItemMeta getItemMeta(Material type) {
    return type.isAir() ? null : isSkull(type) ? new CraftMetaSkull() : new CraftMetaItem();
  }

  public static boolean isApplicable(ItemMeta meta, Material type) {
    return !type.isAir() && meta instanceof CraftMetaItem && (isSkull(type) || !(meta instanceof CraftMetaSkull));
  }

  public static ItemMeta asMetaFor(ItemMeta meta, Material type) {
    if (type.isAir() || !(meta instanceof CraftMetaItem source)) {
      return null;
    }
    if (isSkull(type) == meta instanceof CraftMetaSkull) {
      return meta.clone();
    }
    CraftMetaItem target = (CraftMetaItem) getItemMeta(type);
    target.copyCommon(source);
    return target;
  }

  public static boolean isEmpty(ItemMeta meta) {
    return meta instanceof CraftMetaItem m && m.isEmpty();
  }
}
