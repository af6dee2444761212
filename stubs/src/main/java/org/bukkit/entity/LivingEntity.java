// Stand-in for the Bukkit API interface org.bukkit.entity.LivingEntity.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity {
  EntityEquipment getEquipment();
}
