// Stand-in for the server console and the game client: the words a server operator and a player would supply.
package org.bukkit.craftbukkit.v1_20_R3;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;
import org.bukkit.*;
import org.bukkit.craftbukkit.v1_20_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_20_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftMetaSkull;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.EulerAngle;

/**
 * Console lines: {@code /...} runs a command as the current player; the other words do what the game would. The
 * console's own reports start with {@code * }; listings with {@code stand}, {@code inventory} or {@code slot}.
 */
final class StandInConsole {
  private static final String WORDS = "words: /<command> console player leave op tp stand pose equip rightclick hit take click close tick"
      + " stands inventory plugin chunk world restart quit";
  private static final List<String> PARTS = List.of("head", "body", "leftarm", "rightarm", "leftleg", "rightleg");
  private static final List<String> SLOTS = List.of("hand", "offhand", "boots", "legs", "chest", "head");

  private final CraftServer server;

  StandInConsole(CraftServer server) {
    this.server = server;
  }

  private void say(String text) {
    server.print("* " + text);
  }

  void run(String line) {
    String text = line.trim();
    if (text.startsWith("/")) {
      server.dispatchCommand(server.getCurrentPlayer(), text.substring(1));
    } else if (!text.isEmpty() && !text.startsWith("#")) {
      try {
        word(text.split("\\s+"), text);
      } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
        say("cannot do '" + text + "'; " + WORDS);
      }
    }
  }

  private void word(String[] w, String text) {
    CraftPlayer player = server.getCurrentPlayer();
    switch (w[0].toLowerCase(Locale.ROOT)) {
      case "console" -> server.dispatchCommand(server.getConsoleSender(), text.substring(w[0].length()).trim().replaceFirst("^/", ""));
      case "player" -> {
        Player p = server.getPlayerExact(w[1]);
        server.setCurrentPlayer(p != null ? (CraftPlayer) p : server.joinPlayer(w[1], false));
        say("acting as " + server.getCurrentPlayer().getName());
      }
      case "leave" -> {
        if (server.getOnlinePlayers().size() == 1 && server.getPlayerExact(w[1]) == player) {
          say(player.getName() + " is the only player online and stays");
        } else if (!server.leavePlayer(w[1])) {
          say(w[1] + " is not online");
        } else if (server.getPlayerExact(player.getName()) != player) {
          server.setCurrentPlayer((CraftPlayer) server.getOnlinePlayers().iterator().next());
          say("acting as " + server.getCurrentPlayer().getName());
        }
      }
      case "op" -> {
        Player p = server.getPlayerExact(w[1]);
        if (p != null) {
          p.setOp(true);
        }
        say(w[1] + (p == null ? " is not online" : " is an operator"));
      }
      case "tp" -> {
        player.teleport(at(player, w));
        say(player.getName() + " is at " + place(player.getLocation()));
      }
      case "stand" -> say("armor stand " + player.getWorld().spawnEntity(at(player, w), EntityType.ARMOR_STAND).getUniqueId()
          + " placed at " + place(at(player, w)));
      case "pose" -> pose(PARTS.indexOf(w[1].toLowerCase(Locale.ROOT)), w);
      case "equip" -> equip(slot(w[1]), w);
      // Only PlayerInteractAtEntityEvent fires here. In the game, a right-click on an armor stand
      // that this event does not cancel goes on to PlayerArmorStandManipulateEvent. Here only the
      // take word fires that event, and take does so without the interact event first.
      case "rightclick" -> withStand(stand -> fire(new PlayerInteractAtEntityEvent(player, stand), "right-click on " + label(stand)));
      // One uncancelled hit destroys the stand here. In survival the game breaks an armor stand
      // only after a second quick hit.
      case "hit" -> withStand(stand -> {
        if (fire(new EntityDamageByEntityEvent(player, stand), "hit on " + label(stand))) {
          stand.remove();
          say(label(stand) + " was destroyed");
        }
      });
      case "take" -> withStand(stand -> {
        EquipmentSlot slot = slot(w[1]);
        ItemStack held = player.getInventory().getItemInMainHand();
        ItemStack item = stand.getEquipment().getItem(slot);
        if (fire(new PlayerArmorStandManipulateEvent(player, stand, held, item, slot), "taking " + item.getType() + " from " + label(stand))) {
          stand.getEquipment().setItem(slot, held);
          player.getInventory().setItemInMainHand(item);
          say(player.getName() + " took " + item.getType() + " from " + label(stand) + ", leaving " + held.getType());
        }
      });
      case "click" -> click(player, Integer.parseInt(w[1]));
      case "close" -> player.closeInventory();
      case "tick" -> server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
      case "stands" -> stands();
      case "inventory" -> inventory(player);
      case "plugin" -> {
        Plugin plugin = server.loadBuiltInPlugin(w[1]);
        if (plugin == null) {
          throw new IllegalArgumentException(w[1]);
        }
        say(plugin.getName() + " is loaded");
      }
      case "chunk" -> {
        CraftWorld world = (CraftWorld) player.getWorld();
        world.unloadChunk(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
        world.loadChunk(Integer.parseInt(w[1]), Integer.parseInt(w[2]), true);
        say("chunk " + w[1] + "," + w[2] + " of " + world.getName() + " unloaded and loaded again");
      }
      case "world" -> say("world " + server.createWorld(w[1]).getName() + " is loaded");
      case "restart" -> server.restartMainPlugin();
      case "quit" -> server.stop();
      default -> throw new IllegalArgumentException(w[0]);
    }
  }

  private boolean fire(Event event, String what) {
    server.getPluginManager().callEvent(event);
    if (((Cancellable) event).isCancelled()) {
      say("the " + what + " was cancelled");
    }
    return !((Cancellable) event).isCancelled();
  }

  private static Location at(CraftPlayer player, String[] w) {
    return new Location(player.getWorld(), Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
        w.length > 4 ? Float.parseFloat(w[4]) : 0f, 0f);
  }

  private static String fmt(double v) {
    return String.format(Locale.ROOT, "%.2f", Math.abs(v) < 0.005 ? 0.0 : v);
  }

  private static String place(Location l) {
    return fmt(l.getX()) + " " + fmt(l.getY()) + " " + fmt(l.getZ()) + " yaw " + fmt(l.getYaw());
  }

  private static String label(CraftArmorStand stand) {
    return stand.getCustomName() == null ? "the armor stand" : "armor stand '" + ChatColor.stripColor(stand.getCustomName()) + "'";
  }

  private static EquipmentSlot slot(String name) {
    return EquipmentSlot.values()[SLOTS.indexOf(name.toLowerCase(Locale.ROOT))];
  }

  /** Acts on the loaded armor stand nearest to the current player, in the player's world. */
  private void withStand(Consumer<CraftArmorStand> action) {
    CraftPlayer player = server.getCurrentPlayer();
    player.getWorld().getEntities().stream().filter(e -> e instanceof CraftArmorStand).map(e -> (CraftArmorStand) e)
        .min(Comparator.comparingDouble(s -> s.getLocation().distanceSquared(player.getLocation())))
        .ifPresentOrElse(action, () -> say("no armor stand in " + player.getWorld().getName()));
  }

  private void pose(int part, String[] w) {
    EulerAngle a = new EulerAngle(Math.toRadians(Double.parseDouble(w[2])), Math.toRadians(Double.parseDouble(w[3])),
        Math.toRadians(Double.parseDouble(w[4])));
    if (part < 0) {
      throw new IllegalArgumentException(w[1]);
    }
    withStand(s -> {
      switch (part) {
        case 0 -> s.setHeadPose(a);
        case 1 -> s.setBodyPose(a);
        case 2 -> s.setLeftArmPose(a);
        case 3 -> s.setRightArmPose(a);
        case 4 -> s.setLeftLegPose(a);
        default -> s.setRightLegPose(a);
      }
      say(PARTS.get(part) + " of " + label(s) + " set to " + w[2] + " " + w[3] + " " + w[4]);
    });
  }

  /** Gives the nearest stand an item; a head with a texture value gets a profile holding that {@code textures}. */
  private void equip(EquipmentSlot slot, String[] w) {
    ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)));
    if (w.length > 3 && item.getItemMeta() instanceof CraftMetaSkull meta) {
      GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(w[3].getBytes(StandardCharsets.UTF_8)), null);
      profile.getProperties().put("textures", new Property("textures", w[3]));
      meta.setProfile(profile);
      item.setItemMeta(meta);
    }
    withStand(stand -> {
      stand.getEquipment().setItem(slot, item);
      say(label(stand) + " now has " + item.getType() + " in " + w[1]);
    });
  }

  /** A left click on a raw slot of the open view: InventoryClickEvent, then (unless cancelled) slot and cursor swap. */
  private void click(CraftPlayer player, int rawSlot) {
    InventoryView view = player.getOpenInventory();
    if (!player.isInventoryOpen() || view.getInventory(rawSlot) == null) {
      say(player.isInventoryOpen() ? "no raw slot " + rawSlot : player.getName() + " has no inventory open");
      return;
    }
    ItemStack current = view.getItem(rawSlot);
    ItemStack cursor = view.getCursor();
    // Every left click on a filled slot with a filled cursor counts as SWAP_WITH_CURSOR and swaps
    // the two stacks. In the game, a cursor item matching the slot's item is added onto that stack
    // with a place action instead.
    InventoryAction action = current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
        : cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
    InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, ClickType.LEFT, action);
    server.getPluginManager().callEvent(event);
    if (!event.isCancelled() && player.getOpenInventory() == view) {
      view.setItem(rawSlot, cursor);
      view.setCursor(current);
    }
  }

  /** One line per armor stand of every world, also those in unloaded chunks. */
  private void stands() {
    int count = 0;
    for (World world : server.getWorlds()) {
      for (Object entity : ((CraftWorld) world).getAllEntities()) {
        if (entity instanceof CraftArmorStand s) {
          Location l = s.getLocation();
          StringBuilder b = new StringBuilder("stand ").append(s.getCustomName() == null ? "-" : "'" + ChatColor.stripColor(s.getCustomName()) + "'")
              .append(" world=").append(world.getName()).append(" x=").append(fmt(l.getX())).append(" y=").append(fmt(l.getY()))
              .append(" z=").append(fmt(l.getZ())).append(" yaw=").append(fmt(l.getYaw()));
          EulerAngle[] poses = {s.getHeadPose(), s.getBodyPose(), s.getLeftArmPose(), s.getRightArmPose(), s.getLeftLegPose(), s.getRightLegPose()};
          for (int i = 0; i < 6; i++) {
            b.append(' ').append(PARTS.get(i)).append('=').append(fmt(Math.toDegrees(poses[i].getX()))).append(',')
                .append(fmt(Math.toDegrees(poses[i].getY()))).append(',').append(fmt(Math.toDegrees(poses[i].getZ())));
          }
          List<String> equipment = new ArrayList<>();
          for (int i = 5; i >= 0; i--) {
            Material m = s.getEquipment().getItem(EquipmentSlot.values()[i]).getType();
            if (!m.isAir()) {
              equipment.add(SLOTS.get(i) + ":" + m);
            }
          }
          b.append(" equipment=").append(equipment.isEmpty() ? "-" : String.join(",", equipment));
          List<String> hiddenFrom = new ArrayList<>();
          server.getOnlinePlayers().stream().filter(p -> !p.canSee(s)).forEach(p -> hiddenFrom.add(p.getName()));
          server.print(b.append(" visible=").append(s.isVisible()).append(" small=").append(s.isSmall()).append(" arms=").append(s.hasArms())
              .append(" gravity=").append(s.hasGravity()).append(" hiddenFrom=").append(hiddenFrom.isEmpty() ? "-" : String.join(",", hiddenFrom))
              .append(s.isValid() ? "" : " (chunk unloaded)").toString());
          count++;
        }
      }
    }
    if (count == 0) {
      say("no armor stands");
    }
  }

  /** The open inventory (else the player's own): title, then each item with its name, lore and whether enchanted. */
  private void inventory(CraftPlayer player) {
    InventoryView view = player.getOpenInventory();
    Inventory inventory = player.isInventoryOpen() ? view.getTopInventory() : player.getInventory();
    String title = player.isInventoryOpen() ? view.getTitle() : ((CraftInventory) inventory).getTitle();
    server.print("inventory '" + ChatColor.stripColor(title) + "' size=" + inventory.getSize());
    for (int i = 0; i < inventory.getSize(); i++) {
      ItemStack item = inventory.getItem(i);
      if (item != null) {
        ItemMeta meta = item.getItemMeta();
        server.print("slot " + i + ": " + item.getType() + (item.getAmount() != 1 ? " x" + item.getAmount() : "")
            + (meta.hasDisplayName() ? " name='" + ChatColor.stripColor(meta.getDisplayName()) + "'" : "")
            + (meta.hasLore() ? " lore=" + meta.getLore().stream().map(ChatColor::stripColor).toList() : "")
            + (meta.hasEnchants() ? " enchanted" : ""));
      }
    }
  }
}
