// Stand-in for the Bukkit API interface org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** An entity; as in Bukkit, every entity is also a command sender. */
public interface Entity extends CommandSender {
  Location getLocation();
  boolean teleport(Location location);
  World getWorld();
  UUID getUniqueId();
  EntityType getType();
  void remove();
  boolean isDead();
  boolean isValid();
  String getCustomName();
  void setCustomName(String name);
  void setCustomNameVisible(boolean visible);
  boolean hasGravity();
  void setGravity(boolean gravity);
  List<Entity> getNearbyEntities(double x, double y, double z);
}
