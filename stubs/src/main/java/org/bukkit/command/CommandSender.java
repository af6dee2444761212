// Stand-in for the Bukkit API interface org.bukkit.command.CommandSender.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Server;

public interface CommandSender {
  void sendMessage(String message);
  String getName();
  Server getServer();
  boolean hasPermission(String permission);
  boolean isOp();
  void setOp(boolean op);
  Spigot spigot();

  class Spigot {
    public void sendMessage(BaseComponent... components) {
      throw new UnsupportedOperationException();
    }
  }
}
