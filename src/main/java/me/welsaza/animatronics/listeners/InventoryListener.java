package me.welsaza.animatronics.listeners;

import me.welsaza.animatronics.PoseStorage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

// Keeps players from taking or swapping the equipment of an animatronic's armor stand
public class InventoryListener implements Listener {

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        String name = event.getRightClicked().getCustomName();
        if (name != null && PoseStorage.exists(name)) {
            event.setCancelled(true);
        }
    }
}
