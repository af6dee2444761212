// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerArmorStandManipulateEvent.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {
  private static final HandlerList HANDLERS = new HandlerList();

  @Override public HandlerList getHandlers() { return HANDLERS; }
  public static HandlerList getHandlerList() { return HANDLERS; }

  private final ItemStack playerItem;
  private final ItemStack standItem;
  private final EquipmentSlot slot;

  public PlayerArmorStandManipulateEvent(Player who, ArmorStand stand, ItemStack playerItem, ItemStack standItem, EquipmentSlot slot) {
    super(who, stand);
    this.playerItem = playerItem;
    this.standItem = standItem;
    this.slot = slot;
  }

  @Override public ArmorStand getRightClicked() { return (ArmorStand) super.getRightClicked(); }
  public ItemStack getPlayerItem() { return playerItem; }
  public ItemStack getArmorStandItem() { return standItem; }
  public EquipmentSlot getSlot() { return slot; }
}
