// Stand-in for CraftBukkit's console command sender.
package org.bukkit.craftbukkit.v1_20_R3;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/** The console: holds every permission; its messages print as {@code [Console] text} without colour codes. */
public class CraftConsoleCommandSender implements ConsoleCommandSender {
  private final CraftServer server;
  private final Spigot spigot = new Spigot() {
    @Override
    public void sendMessage(BaseComponent... components) {
      CraftConsoleCommandSender.this.sendMessage(BaseComponent.toPlainText(components));
    }
  };

  CraftConsoleCommandSender(CraftServer server) {
    this.server = server;
  }

  @Override
  public void sendMessage(String message) {
    for (String line : String.valueOf(message).split("\n", -1)) {
      // CraftBukkit logs console messages with their colours kept as they are; this stub prints
      // them instead.
      server.print("[Console] " + ChatColor.stripColor(line));
    }
  }

  @Override public String getName() { return "CONSOLE"; }
  @Override public CraftServer getServer() { return server; }
  /**
   * Always true in this stub, even where a permission's default is false, which the CraftBukkit
   * console would not hold.
   */
  @Override public boolean hasPermission(String permission) { return true; }
  @Override public boolean isOp() { return true; }
  @Override public void setOp(boolean op) { throw new UnsupportedOperationException("The console is always an operator"); }
  @Override public Spigot spigot() { return spigot; }
}
