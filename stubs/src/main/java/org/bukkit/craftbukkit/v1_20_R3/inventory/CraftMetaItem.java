// Stand-in for CraftBukkit's item meta class CraftMetaItem.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Display name, lore, enchantments and item flags. Serialized (under the alias {@code ItemMeta}) as
 * {@code meta-type: UNSPECIFIC}, {@code display-name}, {@code lore}, {@code enchants} and {@code ItemFlags}.
 */
public class CraftMetaItem implements ItemMeta {
  private String displayName;
  private List<String> lore;
  private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
  private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

  CraftMetaItem() {
  }

  CraftMetaItem(Map<String, Object> map) {
    displayName = map.get("display-name") == null ? null : map.get("display-name").toString();
    if (map.get("lore") instanceof List<?> list) {
      lore = new ArrayList<>(list.stream().map(String::valueOf).toList());
    }
    if (map.get("enchants") instanceof Map<?, ?> e) {
      e.forEach((k, v) -> {
        if (Enchantment.getByName(String.valueOf(k)) != null && v instanceof Number n) {
          enchants.put(Enchantment.getByName(String.valueOf(k)), n.intValue());
        }
      });
    }
    if (map.get("ItemFlags") instanceof List<?> list) {
      list.forEach(o -> flags.add(ItemFlag.valueOf(String.valueOf(o))));
    }
  }

  /** Rebuilds meta from its serialized map; {@code meta-type} chooses the kind. */
  public static ItemMeta deserialize(Map<String, Object> map) {
    // Any meta-type other than SKULL, including a missing one, gives plain meta here; CraftBukkit
    // maps many more meta types.
    return "SKULL".equals(map.get("meta-type")) ? new CraftMetaSkull(map) : new CraftMetaItem(map);
  }

  void copyCommon(CraftMetaItem from) {
    displayName = from.displayName;
    lore = from.lore == null ? null : new ArrayList<>(from.lore);
    enchants = new LinkedHashMap<>(from.enchants);
    flags = EnumSet.copyOf(from.flags);
  }

  String metaType() {
    return "UNSPECIFIC";
  }

  boolean isEmpty() {
    return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty();
  }

  @Override public boolean hasDisplayName() { return displayName != null; }
  @Override public String getDisplayName() { return displayName == null ? "" : displayName; }
  @Override public void setDisplayName(String name) { displayName = name == null || name.isEmpty() ? null : name; }
  @Override public boolean hasLore() { return lore != null; }
  @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
  @Override public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }
  @Override public boolean hasEnchants() { return !enchants.isEmpty(); }
  @Override public int getEnchantLevel(Enchantment enchantment) { return enchants.getOrDefault(enchantment, 0); }
  @Override public boolean removeEnchant(Enchantment enchantment) { return enchants.remove(enchantment) != null; }
  @Override public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
  @Override public void removeItemFlags(ItemFlag... itemFlags) { flags.removeAll(List.of(itemFlags)); }

  @Override
  public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
    // When restrictions are ignored, a null enchantment is stored here; CraftBukkit rejects null
    // with IllegalArgumentException.
    if (!ignoreLevelRestriction && (level < 1 || level > enchantment.getMaxLevel())) {
      return false;
    }
    Integer old = enchants.put(enchantment, level);
    return old == null || old != level;
  }

  @Override
  public Map<String, Object> serialize() {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("meta-type", metaType());
    if (displayName != null) {
      map.put("display-name", displayName);
    }
    if (lore != null) {
      map.put("lore", new ArrayList<>(lore));
    }
    if (!enchants.isEmpty()) {
      Map<String, Object> e = new LinkedHashMap<>();
      enchants.forEach((k, v) -> e.put(k.getName(), v));
      map.put("enchants", e);
    }
    if (!flags.isEmpty()) {
      map.put("ItemFlags", new ArrayList<>(flags.stream().map(Enum::name).toList()));
    }
    return map;
  }

  @Override
  public CraftMetaItem clone() {
    try {
      CraftMetaItem copy = (CraftMetaItem) super.clone();
      copy.copyCommon(this);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CraftMetaItem other && other.getClass() == getClass() && serialize().equals(other.serialize());
  }

  @Override
  public int hashCode() {
    return serialize().hashCode();
  }

  @Override
  public String toString() {
    return metaType() + "_META:" + serialize();
  }
}
