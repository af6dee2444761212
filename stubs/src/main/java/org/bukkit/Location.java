// Stand-in for the Bukkit API class org.bukkit.Location.
package org.bukkit;

public class Location {
  private World world;
  private final double x;
  private final double y;
  private final double z;
  private final float yaw;
  private final float pitch;

  public Location(World world, double x, double y, double z) {
    this(world, x, y, z, 0f, 0f);
  }

  public Location(World world, double x, double y, double z, float yaw, float pitch) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public World getWorld() { return world; }
  public void setWorld(World world) { this.world = world; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public float getYaw() { return yaw; }
  public float getPitch() { return pitch; }
  public int getBlockX() { return (int) Math.floor(x); }
  public int getBlockZ() { return (int) Math.floor(z); }

  public double distanceSquared(Location o) {
    return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof Location)) return false;
    Location l = (Location) o;
    // Coordinates compare by ==, so NaN never matches and -0.0 equals 0.0; Bukkit compares their
    // bit patterns.
    return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
  }
}
