// Stand-in for the Bukkit API interface org.bukkit.entity.Player.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
  String getDisplayName();
  void hideEntity(Plugin plugin, Entity entity);
  void showEntity(Plugin plugin, Entity entity);
  boolean canSee(Entity entity);

  @Override
  Spigot spigot();

  class Spigot extends CommandSender.Spigot {
    @Override
    public void sendMessage(BaseComponent... components) {
      throw new UnsupportedOperationException();
    }
  }
}
