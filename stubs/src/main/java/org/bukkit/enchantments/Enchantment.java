// Stand-in for the Bukkit API class org.bukkit.enchantments.Enchantment.
package org.bukkit.enchantments;

public final class Enchantment {
  public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5);

  private final String name;
  private final int maxLevel;

  private Enchantment(String name, int maxLevel) {
    this.name = name;
    this.maxLevel = maxLevel;
  }

  public String getName() { return name; }
  public int getMaxLevel() { return maxLevel; }

  public static Enchantment getByName(String name) {
    // Only DAMAGE_ALL is known here; Bukkit finds every enchantment by name.
    return DAMAGE_ALL.name.equals(name) ? DAMAGE_ALL : null;
  }
}
