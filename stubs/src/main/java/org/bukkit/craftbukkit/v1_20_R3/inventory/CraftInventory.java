// Stand-in for CraftBukkit's inventory class CraftInventory.
package org.bukkit.craftbukkit.v1_20_R3.inventory;

import java.util.Arrays;
import org.bukkit.inventory.*;

public class CraftInventory implements Inventory {
  private final InventoryHolder holder;
  private final ItemStack[] items;
  private final String title;

  public CraftInventory(InventoryHolder holder, int size, String title) {
    this.holder = holder;
    this.items = new ItemStack[size];
    this.title = title;
  }

  public String getTitle() { return title; }
  @Override public int getSize() { return items.length; }
  @Override public InventoryHolder getHolder() { return holder; }
  @Override public ItemStack getItem(int index) { return items[index]; }
  @Override public void clear() { Arrays.fill(items, null); }

  @Override
  public void setItem(int index, ItemStack item) {
    items[index] = item == null || item.getType().isAir() ? null : item.clone();
  }

  @Override
  public ItemStack[] getContents() {
    return Arrays.stream(items).map(i -> i == null ? null : i.clone()).toArray(ItemStack[]::new);
  }

  @Override
  public void setContents(ItemStack[] contents) {
    if (contents.length > items.length) {
      throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
    }
    for (int i = 0; i < items.length; i++) {
      setItem(i, i < contents.length ? contents[i] : null);
    }
  }
}
