// Stand-in for the Bukkit API interface org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Lacks Bukkit's onEnable, onDisable, resource and loader methods.
 */
public interface Plugin {
  File getDataFolder();
  PluginDescriptionFile getDescription();
  FileConfiguration getConfig();
  void saveConfig();
  Server getServer();
  boolean isEnabled();
  Logger getLogger();
  String getName();
}
