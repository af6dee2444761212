// Stand-in for CraftBukkit's world class CraftWorld.
package org.bukkit.craftbukkit.v1_20_R3;

import java.util.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.v1_20_R3.entity.*;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * A world of 16x16 chunks. A chunk loads when something needs it (spawning, teleporting, getChunkAt, loadChunk),
 * firing ChunkLoadEvent; while it is unloaded its entities are not part of the world (players always are).
 */
public class CraftWorld implements World {
  private final CraftServer server;
  private final String name;
  private final Map<UUID, CraftEntity> entities = new LinkedHashMap<>();
  private final Map<Long, CraftChunk> chunks = new HashMap<>();
  private final Set<Long> loaded = new HashSet<>();

  public CraftWorld(CraftServer server, String name) {
    this.server = server;
    this.name = name;
  }

  private static long key(int x, int z) {
    return ((long) x << 32) ^ (z & 0xffffffffL);
  }

  @Override public String getName() { return name; }
  public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

  /** Every entity of the world, also those in unloaded chunks (not players). */
  public synchronized List<CraftEntity> getAllEntities() {
    return new ArrayList<>(entities.values());
  }

  /** The entities in loaded chunks, then the players in this world. */
  @Override
  public List<Entity> getEntities() {
    List<Entity> out = new ArrayList<>();
    synchronized (this) {
      entities.values().stream().filter(e -> loaded.contains(key(e.getChunkX(), e.getChunkZ()))).forEach(out::add);
    }
    server.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).forEach(out::add);
    return out;
  }

  /** Entities whose boxes overlap the box of half-sizes x, y, z around the location. */
  @Override
  public Collection<Entity> getNearbyEntities(Location at, double x, double y, double z) {
    return entitiesIn(at.getX() - x, at.getY() - y, at.getZ() - z, at.getX() + x, at.getY() + y, at.getZ() + z);
  }

  public List<Entity> entitiesIn(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    List<Entity> out = getEntities();
    out.removeIf(e -> !((CraftEntity) e).overlaps(minX, minY, minZ, maxX, maxY, maxZ));
    return out;
  }

  @Override
  public Entity spawnEntity(Location at, EntityType type) {
    if (type != EntityType.ARMOR_STAND) {
      throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
    }
    getChunkAt(at);
    CraftArmorStand stand = new CraftArmorStand(server, this, at);
    addEntity(stand);
    return stand;
  }

  public synchronized void addEntity(CraftEntity entity) {
    if (!(entity instanceof CraftPlayer)) {
      entities.put(entity.getUniqueId(), entity);
    }
  }

  public synchronized void removeEntity(CraftEntity entity) {
    entities.remove(entity.getUniqueId());
  }

  @Override
  public Chunk getChunkAt(int x, int z) {
    loadChunk(x, z, true);
    return chunks.get(key(x, z));
  }

  @Override
  public Chunk getChunkAt(Location at) {
    return getChunkAt(at.getBlockX() >> 4, at.getBlockZ() >> 4);
  }

  @Override
  public synchronized boolean isChunkLoaded(int x, int z) {
    return loaded.contains(key(x, z));
  }

  /** Loads the chunk and fires ChunkLoadEvent; without {@code generate}, a chunk never loaded before stays so. */
  @Override
  public boolean loadChunk(int x, int z, boolean generate) {
    CraftChunk chunk;
    synchronized (this) {
      if (loaded.contains(key(x, z))) {
        return true;
      }
      if (!generate && !chunks.containsKey(key(x, z))) {
        return false;
      }
      chunk = chunks.computeIfAbsent(key(x, z), k -> new CraftChunk(this, x, z));
      loaded.add(key(x, z));
    }
    server.getPluginManager().callEvent(new ChunkLoadEvent(chunk));
    return true;
  }

  @Override
  public synchronized boolean unloadChunk(int x, int z) {
    return loaded.remove(key(x, z));
  }
}
