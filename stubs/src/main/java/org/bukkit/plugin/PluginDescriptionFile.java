// Stand-in for the Bukkit API class org.bukkit.plugin.PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
  private final String name;
  private final String version;
  private final String main;
  private final Map<String, Map<String, Object>> commands;
  private final Map<String, Map<String, Object>> permissions;

  public PluginDescriptionFile(String name, String version, String main) {
    this.name = name;
    this.version = version;
    this.main = main;
    this.commands = Map.of();
    this.permissions = Map.of();
  }

  public PluginDescriptionFile(InputStream stream) {
    Map<?, ?> map = new Yaml().load(stream);
    if (map == null || map.get("name") == null || map.get("main") == null) {
      // Bukkit throws the checked InvalidDescriptionException here; this stub throws
      // IllegalArgumentException and does not check the name's characters.
      throw new IllegalArgumentException("plugin.yml needs a name and a main class");
    }
    name = map.get("name").toString();
    main = map.get("main").toString();
    // A missing version becomes the text "null" here, where Bukkit rejects the file.
    version = String.valueOf(map.get("version"));
    commands = sections(map.get("commands"));
    permissions = sections(map.get("permissions"));
  }

  public static List<String> strings(Object value) {
    List<String> out = new ArrayList<>();
    if (value instanceof List<?> list) {
      list.forEach(o -> out.add(String.valueOf(o)));
    } else if (value != null) {
      out.add(value.toString());
    }
    return out;
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Map<String, Object>> sections(Object value) {
    Map<String, Map<String, Object>> out = new LinkedHashMap<>();
    if (value instanceof Map<?, ?> map) {
      map.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map ? (Map<String, Object>) v : Map.of()));
    }
    return out;
  }

  public String getName() { return name; }
  public String getVersion() { return version; }
  public String getMain() { return main; }
  public String getFullName() { return name + " v" + version; }
  public Map<String, Map<String, Object>> getCommands() { return commands; }
  /** The {@code permissions:} section: permission name to its keys ({@code default}, {@code children}). */
  public Map<String, Map<String, Object>> getPermissionSections() { return permissions; }
}
