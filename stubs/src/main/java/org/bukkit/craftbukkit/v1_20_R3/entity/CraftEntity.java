// Stand-in for CraftBukkit's entity class CraftEntity.
package org.bukkit.craftbukkit.v1_20_R3.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_20_R3.CraftServer;
import org.bukkit.craftbukkit.v1_20_R3.CraftWorld;
import org.bukkit.entity.Entity;

/**
 * An entity: UUID, world, position, yaw/pitch, custom name. Its box is {@link #width()} wide and {@link #height()}
 * tall, standing on its position; it belongs to the chunk its position is in.
 */
public abstract class CraftEntity implements Entity {
  protected final CraftServer server;
  private final UUID uuid;
  private final Handle handle = new Handle(this);
  private CraftWorld world;
  private double x;
  private double y;
  private double z;
  private float yaw;
  private float pitch;
  private boolean dead;
  private String customName;
  private boolean customNameVisible;
  private boolean gravity = true;

  protected CraftEntity(CraftServer server, CraftWorld world, UUID uuid, Location at) {
    this.server = server;
    this.world = world;
    this.uuid = uuid;
    setPositionRotation(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
  }

  /** The server-side object behind the entity (what reflective plug-in code reaches for). */
  public Handle getHandle() { return handle; }
  public abstract double width();
  public abstract double height();

  /** Moves the entity, with no checks and no chunk loading. */
  public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  /** Moves the entity, to another world too, and loads the chunk it lands in. */
  @Override
  public boolean teleport(Location to) {
    if (dead) {
      return false;
    }
    CraftWorld target = to.getWorld() instanceof CraftWorld w ? w : world;
    if (target != world) {
      world.removeEntity(this);
      world = target;
      target.addEntity(this);
    }
    setPositionRotation(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
    target.getChunkAt(to);
    return true;
  }

  public int getChunkX() { return (int) Math.floor(x) >> 4; }
  public int getChunkZ() { return (int) Math.floor(z) >> 4; }
  public boolean isCustomNameVisible() { return customNameVisible; }
  @Override public Location getLocation() { return new Location(world, x, y, z, yaw, pitch); }
  @Override public World getWorld() { return world; }
  @Override public UUID getUniqueId() { return uuid; }
  @Override public CraftServer getServer() { return server; }
  @Override public boolean isDead() { return dead; }
  @Override public boolean isValid() { return !dead && world.isChunkLoaded(getChunkX(), getChunkZ()); }
  @Override public String getCustomName() { return customName; }
  @Override public void setCustomName(String name) { customName = name == null || name.isEmpty() ? null : name; }
  @Override public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
  @Override public boolean hasGravity() { return gravity; }
  @Override public void setGravity(boolean gravity) { this.gravity = gravity; }

  @Override public void sendMessage(String message) { }
  @Override public boolean hasPermission(String permission) { return server.isPermissionGrantedByDefault(permission, false); }
  @Override public boolean isOp() { return false; }
  @Override public void setOp(boolean op) { throw new UnsupportedOperationException("Only players can be operators"); }
  @Override public Spigot spigot() { return new Spigot(); }

  @Override
  public void remove() {
    dead = true;
    world.removeEntity(this);
  }

  public boolean overlaps(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    double half = width() / 2;
    return x - half < maxX && x + half > minX && y < maxY && y + height() > minY && z - half < maxZ && z + half > minZ;
  }

  /** Entities whose boxes overlap this one's box grown by x, y, z on each side (not this one). */
  @Override
  public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
    double half = width() / 2;
    List<Entity> found = world.entitiesIn(x - half - dx, y - dy, z - half - dz, x + half + dx, y + height() + dy, z + half + dz);
    found.remove(this);
    return found;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{uuid=" + uuid + ", name=" + getName() + "}";
  }

  /** The internal side of an entity, which places it directly. */
  public static final class Handle {
    private final CraftEntity entity;

    Handle(CraftEntity entity) {
      this.entity = entity;
    }

    public CraftEntity getBukkitEntity() {
      return entity;
    }

    public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
      entity.setPositionRotation(x, y, z, yaw, pitch);
    }
  }
}
