// Stand-in for the Bukkit API interface org.bukkit.Server.
package org.bukkit;

import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  String getName();
  String getVersion();
  boolean getOnlineMode();
  Collection<? extends Player> getOnlinePlayers();
  Player getPlayerExact(String name);
  World getWorld(String name);
  List<World> getWorlds();
  Entity getEntity(UUID id);
  BukkitScheduler getScheduler();
  PluginManager getPluginManager();
  ConsoleCommandSender getConsoleSender();
  Logger getLogger();
  PluginCommand getPluginCommand(String name);
  Inventory createInventory(InventoryHolder owner, int size, String title);
}
