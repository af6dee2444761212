// Stand-in for CraftBukkit's armor stand class CraftArmorStand.
package org.bukkit.craftbukkit.v1_20_R3.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R3.CraftServer;
import org.bukkit.craftbukkit.v1_20_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftEntityEquipment;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftInventory;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/** An armor stand: six poses (radians), six equipment slots and its flags, as a newly placed one has them. */
public class CraftArmorStand extends CraftEntity implements ArmorStand {
  private final EntityEquipment equipment = new CraftEntityEquipment(new CraftInventory(null, 6, "Armor Stand"), new int[] {0, 1, 2, 3, 4, 5});
  private EulerAngle head = EulerAngle.ZERO;
  private EulerAngle body = EulerAngle.ZERO;
  private EulerAngle leftArm = degrees(-10, 0, -10);
  private EulerAngle rightArm = degrees(-15, 0, 10);
  private EulerAngle leftLeg = degrees(-1, 0, -1);
  private EulerAngle rightLeg = degrees(1, 0, 1);
  private boolean visible = true;
  private boolean small;
  private boolean arms;

  public CraftArmorStand(CraftServer server, CraftWorld world, Location at) {
    super(server, world, UUID.randomUUID(), at);
  }

  private static EulerAngle degrees(double x, double y, double z) {
    return new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
  }

  @Override public EntityType getType() { return EntityType.ARMOR_STAND; }
  @Override public String getName() { return getCustomName() != null ? getCustomName() : "Armor Stand"; }
  @Override public double width() { return small ? 0.25 : 0.5; }
  @Override public double height() { return small ? 0.9875 : 1.975; }
  @Override public EntityEquipment getEquipment() { return equipment; }
  @Override public ItemStack getItemInHand() { return equipment.getItemInMainHand(); }
  @Override public void setItemInHand(ItemStack item) { equipment.setItemInMainHand(item); }
  @Override public ItemStack getHelmet() { return equipment.getHelmet(); }
  @Override public void setHelmet(ItemStack item) { equipment.setHelmet(item); }
  @Override public ItemStack getChestplate() { return equipment.getChestplate(); }
  @Override public void setChestplate(ItemStack item) { equipment.setChestplate(item); }
  @Override public ItemStack getLeggings() { return equipment.getLeggings(); }
  @Override public void setLeggings(ItemStack item) { equipment.setLeggings(item); }
  @Override public ItemStack getBoots() { return equipment.getBoots(); }
  @Override public void setBoots(ItemStack item) { equipment.setBoots(item); }
  @Override public EulerAngle getHeadPose() { return head; }
  /**
   * Keeps the given angle object as it is, so the getter returns exactly what was set; CraftBukkit
   * stores a pose on the entity as float degrees, so a value read back there can differ slightly
   * from the one set.
   */
  @Override public void setHeadPose(EulerAngle pose) { head = pose; }
  @Override public EulerAngle getBodyPose() { return body; }
  @Override public void setBodyPose(EulerAngle pose) { body = pose; }
  @Override public EulerAngle getLeftArmPose() { return leftArm; }
  @Override public void setLeftArmPose(EulerAngle pose) { leftArm = pose; }
  @Override public EulerAngle getRightArmPose() { return rightArm; }
  @Override public void setRightArmPose(EulerAngle pose) { rightArm = pose; }
  @Override public EulerAngle getLeftLegPose() { return leftLeg; }
  @Override public void setLeftLegPose(EulerAngle pose) { leftLeg = pose; }
  @Override public EulerAngle getRightLegPose() { return rightLeg; }
  @Override public void setRightLegPose(EulerAngle pose) { rightLeg = pose; }
  @Override public boolean isVisible() { return visible; }
  @Override public void setVisible(boolean visible) { this.visible = visible; }
  @Override public boolean isSmall() { return small; }
  @Override public void setSmall(boolean small) { this.small = small; }
  @Override public boolean hasArms() { return arms; }
  @Override public void setArms(boolean arms) { this.arms = arms; }
}
