// Stand-in for the Bukkit API class org.bukkit.command.Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;

public abstract class Command {
  private final String name;
  private List<String> aliases = new ArrayList<>();
  private String usage;
  private String permission;
  private String permissionMessage;

  protected Command(String name) {
    this.name = name;
    this.usage = "/" + name;
  }

  public abstract boolean execute(CommandSender sender, String label, String[] args);

  public String getName() { return name; }
  public List<String> getAliases() { return aliases; }
  public void setAliases(List<String> aliases) { this.aliases = new ArrayList<>(aliases); }
  public String getUsage() { return usage; }
  public void setUsage(String usage) { this.usage = usage; }
  public void setPermission(String permission) { this.permission = permission; }
  public void setPermissionMessage(String message) { this.permissionMessage = message; }

  /** True if no permission is needed or the sender holds one of the ';'-separated ones; else tells the sender. */
  public boolean testPermission(CommandSender target) {
    if (permission == null || permission.isEmpty()) {
      return true;
    }
    for (String p : permission.split(";")) {
      if (target.hasPermission(p)) {
        return true;
      }
    }
    // Bukkit sends nothing for an empty message, sends a set one line by line and uses other
    // default text.
    target.sendMessage(permissionMessage != null ? permissionMessage.replace("<permission>", permission)
        : ChatColor.RED + "You lack the permission for /" + name + ".");
    return false;
  }
}
