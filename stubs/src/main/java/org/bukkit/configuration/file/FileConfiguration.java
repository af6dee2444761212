// Stand-in for the Bukkit API class org.bukkit.configuration.file.FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {
  public abstract String saveToString();

  public abstract void loadFromString(String contents) throws InvalidConfigurationException;

  public void save(File file) throws IOException {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
  }

  public void load(File file) throws IOException, InvalidConfigurationException {
    loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
  }

  /**
   * The reader stays open and line breaks are kept as read; Bukkit closes it and ends each line
   * with a newline.
   */
  public void load(Reader reader) throws IOException, InvalidConfigurationException {
    StringBuilder text = new StringBuilder();
    char[] buffer = new char[8192];
    for (int n; (n = reader.read(buffer)) != -1; ) {
      text.append(buffer, 0, n);
    }
    loadFromString(text.toString());
  }

  @Override
  public FileConfigurationOptions options() {
    if (options == null) {
      options = new FileConfigurationOptions();
    }
    return (FileConfigurationOptions) options;
  }
}
