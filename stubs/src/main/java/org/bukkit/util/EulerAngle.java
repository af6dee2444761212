// Stand-in for the Bukkit API class org.bukkit.util.EulerAngle.
package org.bukkit.util;

/**
 * Lacks Bukkit's setX, setY, setZ and subtract.
 */
public class EulerAngle {
  public static final EulerAngle ZERO = new EulerAngle(0, 0, 0);

  private final double x;
  private final double y;
  private final double z;

  public EulerAngle(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }

  public EulerAngle add(double dx, double dy, double dz) {
    return new EulerAngle(x + dx, y + dy, z + dz);
  }

  @Override public boolean equals(Object o) {
    return o instanceof EulerAngle && ((EulerAngle) o).x == x && ((EulerAngle) o).y == y && ((EulerAngle) o).z == z;
  }
}
