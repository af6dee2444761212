// Stand-in for the Bukkit API class org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.*;

/** Base of a plug-in's main class; {@link JavaPluginLoader} hands it its server, description and folders. */
public abstract class JavaPlugin implements Plugin {
  private final Server server;
  private final PluginDescriptionFile description;
  private final File dataFolder;
  private final File file;
  private final File configFile;
  private final Logger logger;
  private boolean enabled;
  private FileConfiguration newConfig;

  protected JavaPlugin() {
    JavaPluginLoader.Pending pending = JavaPluginLoader.pending;
    if (pending == null) {
      throw new IllegalStateException("A JavaPlugin is created by the server's plug-in loader");
    }
    server = pending.server();
    description = pending.description();
    dataFolder = pending.dataFolder();
    file = pending.file();
    configFile = new File(dataFolder, "config.yml");
    logger = new PluginLogger(this);
  }

  @Override public File getDataFolder() { return dataFolder; }
  @Override public PluginDescriptionFile getDescription() { return description; }
  @Override public Server getServer() { return server; }
  @Override public boolean isEnabled() { return enabled; }
  @Override public Logger getLogger() { return logger; }
  @Override public String getName() { return description.getName(); }
  public void onLoad() { }
  public void onEnable() { }
  public void onDisable() { }

  protected final void setEnabled(boolean enable) {
    if (enabled != enable) {
      enabled = enable;
      if (enable) {
        onEnable();
      } else {
        onDisable();
      }
    }
  }

  /** This plug-in's command of that name or alias, or null. */
  public PluginCommand getCommand(String name) {
    // Unlike Bukkit, neither name is lower-cased, and the name prefixed with the plug-in's name is
    // tried first.
    PluginCommand command = server.getPluginCommand(getName() + ":" + name);
    if (command == null) {
      command = server.getPluginCommand(name);
    }
    return command != null && command.getPlugin() == this ? command : null;
  }

  @Override
  public FileConfiguration getConfig() {
    if (newConfig == null) {
      reloadConfig();
    }
    return newConfig;
  }

  /** Reads config.yml of the data folder, with the packed config.yml as defaults. */
  public void reloadConfig() {
    newConfig = YamlConfiguration.loadConfiguration(configFile);
    InputStream defaults = getResource("config.yml");
    if (defaults != null) {
      newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }
  }

  @Override
  public void saveConfig() {
    try {
      getConfig().save(configFile);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
    }
  }

  public void saveDefaultConfig() {
    if (!configFile.exists()) {
      saveResource("config.yml", false);
    }
  }

  public void saveResource(String path, boolean replace) {
    // No check for a null or empty path, which Bukkit rejects with IllegalArgumentException, and
    // backslashes are not turned into slashes.
    InputStream in = getResource(path);
    if (in == null) {
      throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found in " + file);
    }
    File out = new File(dataFolder, path);
    if (out.exists() && !replace) {
      logger.warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
      return;
    }
    try (in) {
      out.getParentFile().mkdirs();
      Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
    }
  }

  /** A file packed with the plug-in (in its jar or classes directory), or null. */
  public InputStream getResource(String name) {
    // Reads the jar or classes directory itself rather than asking the plug-in's class loader, as
    // Bukkit does.
    try {
      if (file != null && file.isFile()) {
        try (JarFile jar = new JarFile(file)) {
          ZipEntry entry = jar.getEntry(name);
          return entry == null ? null : new ByteArrayInputStream(jar.getInputStream(entry).readAllBytes());
        }
      }
      File f = file == null ? null : new File(file, name);
      return f != null && f.isFile() ? new ByteArrayInputStream(Files.readAllBytes(f.toPath())) : null;
    } catch (IOException e) {
      return null;
    }
  }
}
