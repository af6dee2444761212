// Stand-in for the Bukkit API class org.bukkit.plugin.java.JavaPluginLoader.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
  record Pending(Server server, PluginDescriptionFile description, File dataFolder, File file) {
  }

  /** What the JavaPlugin constructor now running receives. */
  static volatile Pending pending;

  private JavaPluginLoader() {
  }

  /** The plugin.yml of a plug-in jar or of a directory holding one. */
  public static PluginDescriptionFile readDescription(File source) throws IOException {
    if (source.isDirectory()) {
      try (InputStream in = new FileInputStream(new File(source, "plugin.yml"))) {
        return new PluginDescriptionFile(in);
      }
    }
    try (JarFile jar = new JarFile(source)) {
      if (jar.getEntry("plugin.yml") == null) {
        throw new IOException(source + " has no plugin.yml");
      }
      try (InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
        return new PluginDescriptionFile(in);
      }
    }
  }

  /** Loads a plug-in jar/directory with a new class loader (parent first) and creates its main class. */
  public static JavaPlugin loadPlugin(Server server, File source, File pluginsFolder, ClassLoader parent) throws Exception {
    PluginDescriptionFile description = readDescription(source);
    Class<?> main = Class.forName(description.getMain(), true, new URLClassLoader(new URL[] {source.toURI().toURL()}, parent));
    return create(main.asSubclass(JavaPlugin.class), server, description, new File(pluginsFolder, description.getName()), source);
  }

  /** Runs the main class's constructor with its server, description and folders at hand. */
  public static synchronized <T extends JavaPlugin> T create(Class<T> type, Server server, PluginDescriptionFile description,
      File dataFolder, File file) throws ReflectiveOperationException {
    pending = new Pending(server, description, dataFolder, file);
    try {
      return type.getDeclaredConstructor().newInstance();
    } finally {
      pending = null;
    }
  }

  public static void enablePlugin(JavaPlugin plugin) {
    plugin.setEnabled(true);
  }

  public static void disablePlugin(JavaPlugin plugin) {
    plugin.setEnabled(false);
  }
}
