// Stand-in for the Bukkit API class org.bukkit.configuration.file.FileConfigurationOptions.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

public class FileConfigurationOptions extends ConfigurationOptions {
  private String header;

  @Override
  public FileConfigurationOptions copyDefaults(boolean value) {
    super.copyDefaults(value);
    return this;
  }

  public String header() {
    return header;
  }

  public FileConfigurationOptions header(String value) {
    header = value;
    return this;
  }
}
