// Stand-in for the Bukkit API interface org.bukkit.World.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
  String getName();
  List<Entity> getEntities();
  Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
  Entity spawnEntity(Location location, EntityType type);
  Chunk getChunkAt(int x, int z);
  Chunk getChunkAt(Location location);
  boolean isChunkLoaded(int x, int z);
  boolean loadChunk(int x, int z, boolean generate);
  boolean unloadChunk(int x, int z);
}
