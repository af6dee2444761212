// Stand-in for the Bukkit API class org.bukkit.configuration.file.YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.NoSuchFileException;
import java.util.*;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration stored as YAML; serializable objects become maps whose {@code ==} key names their type. */
public class YamlConfiguration extends FileConfiguration {
  private static final String TYPE = ConfigurationSerialization.SERIALIZED_TYPE_KEY;

  private static Yaml newYaml() {
    DumperOptions dump = new DumperOptions();
    dump.setIndent(2);
    dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    // Long strings are never folded; Bukkit sets the dump width from its options, 80 by default,
    // and lets long lines wrap.
    dump.setSplitLines(false);
    LoaderOptions load = new LoaderOptions();
    load.setMaxAliasesForCollections(Integer.MAX_VALUE);
    load.setCodePointLimit(Integer.MAX_VALUE);
    return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
  }

  @Override
  public String saveToString() {
    String dump = newYaml().dump(toYaml(this));
    StringBuilder out = new StringBuilder();
    if (options().header() != null && !options().header().isEmpty()) {
      for (String line : options().header().split("\n", -1)) {
        out.append(line.isEmpty() ? "#" : "# " + line).append('\n');
      }
      out.append('\n');
    }
    return out.append(dump.equals("{}\n") ? "" : dump).toString();
  }

  private static Object toYaml(Object value) {
    Map<Object, Object> out = new LinkedHashMap<>();
    if (value instanceof ConfigurationSection section) {
      section.getValues(false).forEach((k, v) -> out.put(k, toYaml(v)));
    } else if (value instanceof ConfigurationSerializable serializable) {
      out.put(TYPE, ConfigurationSerialization.getAlias(serializable.getClass()));
      serializable.serialize().forEach((k, v) -> out.put(k, toYaml(v)));
    } else if (value instanceof Map<?, ?> map) {
      map.forEach((k, v) -> out.put(k, toYaml(v)));
    } else if (value instanceof Collection<?> collection) {
      return collection.stream().map(YamlConfiguration::toYaml).toList();
    } else {
      return value;
    }
    return out;
  }

  /** Replaces the contents by the YAML text; its leading comment lines become the header. */
  @Override
  public void loadFromString(String contents) throws InvalidConfigurationException {
    Object input;
    try {
      input = newYaml().load(contents);
    } catch (YAMLException e) {
      throw new InvalidConfigurationException(e.getMessage(), e);
    }
    if (input != null && !(input instanceof Map)) {
      throw new InvalidConfigurationException("Top level is not a Map.");
    }
    map.clear();
    StringBuilder header = new StringBuilder();
    // Comments below the header are dropped; Bukkit, which parses comments by default, keeps them
    // with their keys.
    for (String line : contents.split("\r?\n")) {
      if (!line.startsWith("#")) {
        break;
      }
      header.append(header.length() == 0 ? "" : "\n").append(line.startsWith("# ") ? line.substring(2) : line.substring(1));
    }
    // Text with no header leaves an earlier header in place; Bukkit sets the header anew on each
    // load of non-empty text.
    if (header.length() > 0) {
      options().header(header.toString());
    }
    try {
      fill((Map<?, ?>) input, this);
    } catch (IllegalArgumentException e) {
      throw new InvalidConfigurationException(e.getMessage(), e);
    }
  }

  private static void fill(Map<?, ?> input, ConfigurationSection section) {
    if (input != null) {
      input.forEach((k, v) -> {
        if (v instanceof Map<?, ?> sub && !sub.containsKey(TYPE)) {
          fill(sub, section.createSection(String.valueOf(k)));
        } else {
          section.set(String.valueOf(k), fromYaml(v));
        }
      });
    }
  }

  private static Object fromYaml(Object value) {
    if (value instanceof Map<?, ?> map) {
      Map<String, Object> out = new LinkedHashMap<>();
      map.forEach((k, v) -> out.put(String.valueOf(k), fromYaml(v)));
      return map.containsKey(TYPE) ? ConfigurationSerialization.deserializeObject(out) : out;
    }
    if (value instanceof List<?> list) {
      List<Object> out = new ArrayList<>();
      list.forEach(v -> out.add(fromYaml(v)));
      return out;
    }
    return value;
  }

  @Override
  public YamlConfigurationOptions options() {
    if (options == null) {
      options = new YamlConfigurationOptions();
    }
    return (YamlConfigurationOptions) options;
  }

  /** Reads a YAML file; a missing file gives an empty configuration, an unreadable one is logged. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(file);
    } catch (NoSuchFileException ignored) {
      // nothing stored yet
    } catch (IOException | InvalidConfigurationException e) {
      log().log(Level.SEVERE, "Cannot load " + file, e);
    }
    return config;
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(reader);
    } catch (IOException | InvalidConfigurationException e) {
      log().log(Level.SEVERE, "Cannot load configuration from stream", e);
    }
    return config;
  }

  private static Logger log() {
    // Without a server this falls back to a JDK logger; Bukkit logs through Bukkit.getLogger(),
    // which needs one.
    return Bukkit.getServer() != null ? Bukkit.getLogger() : Logger.getLogger(YamlConfiguration.class.getName());
  }
}
