// Stand-in for CraftBukkit's chunk class CraftChunk.
package org.bukkit.craftbukkit.v1_20_R3;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_20_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;

/** A 16x16 column of a world; its entities are in the world only while it is loaded. */
public class CraftChunk implements Chunk {
  private final CraftWorld world;
  private final int x;
  private final int z;

  CraftChunk(CraftWorld world, int x, int z) {
    this.world = world;
    this.x = x;
    this.z = z;
  }

  @Override public int getX() { return x; }
  @Override public int getZ() { return z; }
  @Override public World getWorld() { return world; }
  @Override public boolean isLoaded() { return world.isChunkLoaded(x, z); }
  @Override public boolean load() { return world.loadChunk(x, z, true); }
  @Override public boolean unload() { return world.unloadChunk(x, z); }

  /** The entities standing in this chunk (loading it first, as the server does). */
  @Override
  public Entity[] getEntities() {
    load();
    return world.getEntities().stream().filter(e -> ((CraftEntity) e).getChunkX() == x && ((CraftEntity) e).getChunkZ() == z)
        .toArray(Entity[]::new);
  }
}
