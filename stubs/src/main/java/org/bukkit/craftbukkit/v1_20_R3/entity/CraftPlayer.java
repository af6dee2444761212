// Stand-in for CraftBukkit's player class CraftPlayer.
package org.bukkit.craftbukkit.v1_20_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R3.CraftServer;
import org.bukkit.craftbukkit.v1_20_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R3.inventory.*;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;

/** An online player; every message it gets is kept ({@link #getMessages()}) and printed as {@code [Name] text}. */
public class CraftPlayer extends CraftEntity implements Player {
  private final String name;
  private boolean op;
  private final List<String> messages = new CopyOnWriteArrayList<>();
  private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
  /**
   * Main hand is fixed at inventory slot 0 here, unlike Bukkit, where it is whichever hotbar slot
   * the player currently holds.
   */
  private final EntityEquipment equipment = new CraftEntityEquipment(inventory, new int[] {0, 40, 36, 37, 38, 39});
  private final CraftInventoryView ownView = new CraftInventoryView(this, new CraftInventory(this, 5, "Crafting"), inventory, "Crafting");
  private final Map<UUID, Set<Plugin>> hiddenBy = new HashMap<>();
  private CraftInventoryView openView;
  private final Player.Spigot spigot = new Player.Spigot() {
    @Override
    public void sendMessage(BaseComponent... components) {
      CraftPlayer.this.sendMessage(BaseComponent.toPlainText(components));
    }
  };

  public CraftPlayer(CraftServer server, CraftWorld world, String name, Location at) {
    super(server, world, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), at);
    this.name = name;
  }

  /** Every message sent to this player so far, as sent (with colour codes). */
  public List<String> getMessages() {
    return messages;
  }

  @Override
  public void sendMessage(String message) {
    messages.add(message);
    for (String line : String.valueOf(message).split("\n", -1)) {
      server.print("[" + name + "] " + ChatColor.stripColor(line));
    }
  }

  @Override public String getName() { return name; }
  @Override public String getDisplayName() { return name; }
  @Override public EntityType getType() { return EntityType.PLAYER; }
  @Override public double width() { return 0.6; }
  @Override public double height() { return 1.8; }
  @Override public boolean isOp() { return op; }
  @Override public void setOp(boolean op) { this.op = op; }
  @Override public Player.Spigot spigot() { return spigot; }
  @Override public EntityEquipment getEquipment() { return equipment; }
  @Override public PlayerInventory getInventory() { return inventory; }
  public boolean isInventoryOpen() { return openView != null; }
  @Override public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }

  /** Operators hold every permission; others those plugin.yml grants everyone. */
  @Override
  public boolean hasPermission(String permission) {
    // Operators get every permission here, unlike Bukkit, where a permission declared with default
    // false is not granted to operators either.
    return op || server.isPermissionGrantedByDefault(permission, false);
  }

  @Override
  public InventoryView openInventory(Inventory inventory) {
    // Opening fires no InventoryOpenEvent here, unlike CraftBukkit, where a listener can cancel
    // that event and keep the inventory from opening.
    closeInventory();
    openView = new CraftInventoryView(this, inventory, this.inventory, inventory instanceof CraftInventory c ? c.getTitle() : "Chest");
    return openView;
  }

  @Override
  public void closeInventory() {
    CraftInventoryView view = openView;
    if (view != null) {
      server.getPluginManager().callEvent(new InventoryCloseEvent(view));
      if (openView == view) {
        openView = null;
      }
    }
  }

  @Override
  public void hideEntity(Plugin plugin, Entity entity) {
    hiddenBy.computeIfAbsent(entity.getUniqueId(), k -> new HashSet<>()).add(plugin);
  }

  @Override
  public void showEntity(Plugin plugin, Entity entity) {
    Set<Plugin> plugins = hiddenBy.get(entity.getUniqueId());
    if (plugins != null && plugins.remove(plugin) && plugins.isEmpty()) {
      hiddenBy.remove(entity.getUniqueId());
    }
  }

  @Override
  public boolean canSee(Entity entity) {
    return !hiddenBy.containsKey(entity.getUniqueId());
  }
}
