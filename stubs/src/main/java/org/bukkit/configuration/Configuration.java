// Stand-in for the Bukkit API interface org.bukkit.configuration.Configuration.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
  void setDefaults(Configuration defaults);
  Configuration getDefaults();
  ConfigurationOptions options();
}
