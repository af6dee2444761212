// Stand-in for the Bukkit API class org.bukkit.Bukkit.
package org.bukkit;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static Server server;

  private Bukkit() {
  }

  public static Server getServer() { return server; }

  /** Sets the running server; null clears it so that another can be set. */
  public static void setServer(Server newServer) {
    // Null always passes and clears the field here; Bukkit throws on any call once a server is
    // set, null included.
    if (server != null && newServer != null) {
      throw new UnsupportedOperationException("A server is already running");
    }
    server = newServer;
  }

  public static String getName() { return server.getName(); }
  public static String getVersion() { return server.getVersion(); }
  public static boolean getOnlineMode() { return server.getOnlineMode(); }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
  public static World getWorld(String name) { return server.getWorld(name); }
  public static List<World> getWorlds() { return server.getWorlds(); }
  public static Entity getEntity(UUID id) { return server.getEntity(id); }
  public static BukkitScheduler getScheduler() { return server.getScheduler(); }
  public static PluginManager getPluginManager() { return server.getPluginManager(); }
  public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
  public static Logger getLogger() { return server.getLogger(); }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }
}
