// Stand-in for the Bukkit API class org.bukkit.command.PluginCommand.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
  private final Plugin owningPlugin;
  private CommandExecutor executor;

  public PluginCommand(String name, Plugin owner) {
    super(name);
    this.owningPlugin = owner;
  }

  /** Checks that the plug-in is enabled and the permission; sends the usage when the executor returns false. */
  @Override
  public boolean execute(CommandSender sender, String label, String[] args) {
    if (!owningPlugin.isEnabled()) {
      sender.sendMessage(ChatColor.RED + "/" + label + " cannot run: " + owningPlugin.getName() + " is disabled.");
      return false;
    }
    if (!testPermission(sender)) {
      return true;
    }
    boolean handled = executor != null && executor.onCommand(sender, this, label, args);
    if (!handled && getUsage() != null && !getUsage().isEmpty()) {
      sender.sendMessage(getUsage().replace("<command>", label));
    }
    return handled;
  }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
  public Plugin getPlugin() { return owningPlugin; }
}
