/*
 * Cancels every kind of damage to an armor stand whose custom name matches a stored animatronic.
 */
package me.welsaza.animatronics.listeners;

import me.welsaza.animatronics.PoseStorage;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

// Keeps the armor stands of animatronics from being damaged
public class EntityListener implements Listener {

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        String name = event.getEntity().getCustomName();
        // The null check keeps unnamed entities away from the PoseStorage lookup.
        if (event.getEntity() instanceof ArmorStand && name != null && PoseStorage.exists(name)) {
            event.setCancelled(true);
        }
    }
}
