// Stand-in for the Bukkit API interface org.bukkit.entity.ArmorStand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * Bukkit's ArmorStand also has marker and base plate methods, which this stub lacks.
 */
public interface ArmorStand extends LivingEntity {
  ItemStack getItemInHand();
  void setItemInHand(ItemStack item);
  ItemStack getHelmet();
  void setHelmet(ItemStack item);
  ItemStack getChestplate();
  void setChestplate(ItemStack item);
  ItemStack getLeggings();
  void setLeggings(ItemStack item);
  ItemStack getBoots();
  void setBoots(ItemStack item);
  EulerAngle getHeadPose();
  void setHeadPose(EulerAngle pose);
  EulerAngle getBodyPose();
  void setBodyPose(EulerAngle pose);
  EulerAngle getLeftArmPose();
  void setLeftArmPose(EulerAngle pose);
  EulerAngle getRightArmPose();
  void setRightArmPose(EulerAngle pose);
  EulerAngle getLeftLegPose();
  void setLeftLegPose(EulerAngle pose);
  EulerAngle getRightLegPose();
  void setRightLegPose(EulerAngle pose);
  boolean isVisible();
  void setVisible(boolean visible);
  boolean isSmall();
  void setSmall(boolean small);
  boolean hasArms();
  void setArms(boolean arms);
}
