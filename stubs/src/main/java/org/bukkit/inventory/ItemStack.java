// Stand-in for the Bukkit API class org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftItemFactory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A stack of items: type, amount, damage and meta (name, lore, enchantments, skull profile). Serialized as
 * {@code type}, {@code amount} (if not 1), {@code damage} (if not 0) and {@code meta} (if any).
 */
public class ItemStack implements Cloneable, ConfigurationSerializable {
  private Material type;
  private int amount;
  private short durability;
  private ItemMeta meta;

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this(type, amount, (short) 0);
  }

  public ItemStack(Material type, int amount, short damage) {
    this.type = Objects.requireNonNull(type, "type");
    this.amount = amount;
    this.durability = damage;
  }

  public Material getType() { return type; }
  public int getAmount() { return amount; }
  public void setAmount(int amount) { this.amount = amount; }
  public short getDurability() { return durability; }
  public void setDurability(short durability) { this.durability = durability; }
  public boolean hasItemMeta() { return meta != null; }

  public void setType(Material type) {
    this.type = Objects.requireNonNull(type, "type");
    meta = meta == null ? null : CraftItemFactory.asMetaFor(meta, type);
  }

  /** A copy of the meta; a blank one if the item has none, null for air. */
  public ItemMeta getItemMeta() {
    return meta == null ? CraftItemFactory.getItemMeta(type) : meta.clone();
  }

  /** Keeps a copy of the meta (blank meta counts as none); false if it does not suit this type. */
  public boolean setItemMeta(ItemMeta itemMeta) {
    if (itemMeta != null && !CraftItemFactory.isApplicable(itemMeta, type)) {
      return false;
    }
    meta = itemMeta == null ? null : CraftItemFactory.asMetaFor(itemMeta, type);
    if (CraftItemFactory.isEmpty(meta)) {
      meta = null;
    }
    return true;
  }

  public void addUnsafeEnchantment(Enchantment enchantment, int level) {
    ItemMeta m = getItemMeta();
    if (m != null) {
      m.addEnchant(enchantment, level, true);
      setItemMeta(m);
    }
  }

  public int removeEnchantment(Enchantment enchantment) {
    int level = meta == null ? 0 : meta.getEnchantLevel(enchantment);
    if (level > 0) {
      ItemMeta m = getItemMeta();
      m.removeEnchant(enchantment);
      setItemMeta(m);
    }
    return level;
  }

  /** Same type, damage and meta; the amount may differ. */
  public boolean isSimilar(ItemStack stack) {
    return stack != null && type == stack.type && durability == stack.durability && Objects.equals(meta, stack.meta);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ItemStack stack && amount == stack.amount && isSimilar(stack);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, amount, durability, meta);
  }

  @Override
  public ItemStack clone() {
    try {
      ItemStack copy = (ItemStack) super.clone();
      copy.meta = meta == null ? null : meta.clone();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public Map<String, Object> serialize() {
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("type", type.name());
    if (amount != 1) {
      out.put("amount", amount);
    }
    if (durability != 0) {
      out.put("damage", (int) durability);
    }
    if (meta != null) {
      out.put("meta", meta);
    }
    return out;
  }

  public static ItemStack deserialize(Map<String, Object> args) {
    Material type = Material.matchMaterial(String.valueOf(args.get("type")));
    if (type == null) {
      throw new IllegalArgumentException("Unknown item type " + args.get("type"));
    }
    ItemStack stack = new ItemStack(type, args.get("amount") instanceof Number n ? n.intValue() : 1,
        (short) (args.get("damage") instanceof Number d ? d.intValue() : 0));
    if (args.get("meta") instanceof ItemMeta m) {
      stack.setItemMeta(m);
    }
    return stack;
  }

  @Override
  public String toString() {
    return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
  }
}
