// Stand-in for the Bukkit API class org.bukkit.event.player.PlayerEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
  private final Player player;

  protected PlayerEvent(Player who) {
    this.player = who;
  }

  public final Player getPlayer() { return player; }
}
