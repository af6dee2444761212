// Stand-in for the Bukkit API class org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** An entity is about to take damage from another; listeners of EntityDamageEvent get it too. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
  private final Entity damager;

  public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
    super(damagee);
    this.damager = damager;
  }

  public Entity getDamager() { return damager; }
}
