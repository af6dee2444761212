// Stand-in for the Bukkit API class org.bukkit.configuration.ConfigurationOptions.
package org.bukkit.configuration;

public class ConfigurationOptions {
  private boolean copyDefaults;

  public boolean copyDefaults() {
    return copyDefaults;
  }

  public ConfigurationOptions copyDefaults(boolean value) {
    copyDefaults = value;
    return this;
  }
}
