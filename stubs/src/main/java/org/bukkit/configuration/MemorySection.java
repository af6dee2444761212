// Stand-in for the Bukkit API class org.bukkit.configuration.MemorySection.
package org.bukkit.configuration;

import java.util.*;
import java.util.function.BiConsumer;
import org.bukkit.inventory.ItemStack;

/**
 * Values by dotted path, keys in insertion order, sub-sections as nested MemorySections. Reads fall back to the
 * root's defaults; with {@code copyDefaults} the defaults also count as set.
 */
public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  private final Configuration root;
  private final String path;
  private final String fullPath;

  protected MemorySection() {
    // A root that is not a Configuration fails here with ClassCastException; Bukkit throws
    // IllegalStateException.
    root = (Configuration) this;
    path = "";
    fullPath = "";
  }

  protected MemorySection(ConfigurationSection parent, String path) {
    this.path = path;
    this.root = parent.getRoot();
    this.fullPath = createPath(parent, path);
  }

  public static String createPath(ConfigurationSection section, String key) {
    String base = section.getCurrentPath();
    return base.isEmpty() ? key : key.isEmpty() ? base : base + "." + key;
  }

  @Override public String getCurrentPath() { return fullPath; }
  @Override public String getName() { return path; }
  @Override public Configuration getRoot() { return root; }

  private ConfigurationSection copiedDefaults() {
    return root.options().copyDefaults() ? getDefaultSection() : null;
  }

  @Override
  public Set<String> getKeys(boolean deep) {
    Set<String> result = new LinkedHashSet<>();
    if (copiedDefaults() != null) {
      result.addAll(copiedDefaults().getKeys(deep));
    }
    walk(this, "", deep, (key, value) -> result.add(key));
    return result;
  }

  @Override
  public Map<String, Object> getValues(boolean deep) {
    Map<String, Object> result = new LinkedHashMap<>();
    if (copiedDefaults() != null) {
      result.putAll(copiedDefaults().getValues(deep));
    }
    walk(this, "", deep, result::put);
    return result;
  }

  private static void walk(MemorySection section, String prefix, boolean deep, BiConsumer<String, Object> out) {
    section.map.forEach((key, value) -> {
      out.accept(prefix + key, value);
      if (deep && value instanceof MemorySection sub) {
        walk(sub, prefix + key + ".", true, out);
      }
    });
  }

  @Override public boolean contains(String path) { return get(path) != null; }
  @Override public boolean isSet(String path) { return root.options().copyDefaults() ? contains(path) : get(path, null) != null; }
  @Override public Object get(String path) { return get(path, getDefault(path)); }

  @Override
  public Object get(String path, Object def) {
    if (path.isEmpty()) {
      return this;
    }
    // The separator is fixed at '.'; Bukkit takes it from the root's options.
    String[] parts = path.split("\\.", -1);
    MemorySection section = this;
    for (int i = 0; i < parts.length - 1; i++) {
      if (!(section.map.get(parts[i]) instanceof MemorySection sub)) {
        return def;
      }
      section = sub;
    }
    Object value = section.map.get(parts[parts.length - 1]);
    return value == null ? def : value;
  }

  /** Stores a value (for a section: a copy of its values); null removes the path. */
  @Override
  public void set(String path, Object value) {
    String[] parts = path.split("\\.", -1);
    MemorySection section = this;
    for (int i = 0; i < parts.length - 1; i++) {
      Object next = section.map.get(parts[i]);
      if (!(next instanceof MemorySection)) {
        if (value == null) {
          return;
        }
        next = section.createSection(parts[i]);
      }
      section = (MemorySection) next;
    }
    String key = parts[parts.length - 1];
    if (value == null) {
      section.map.remove(key);
    } else if (value instanceof ConfigurationSection source) {
      Map<String, Object> values = source.getValues(false);
      MemorySection copy = new MemorySection(section, key);
      section.map.put(key, copy);
      values.forEach(copy::set);
    } else {
      section.map.put(key, value);
    }
  }

  @Override
  public ConfigurationSection createSection(String path) {
    int dot = path.lastIndexOf('.');
    MemorySection section = this;
    if (dot >= 0) {
      String parent = path.substring(0, dot);
      section = get(parent, null) instanceof MemorySection s ? s : (MemorySection) createSection(parent);
    }
    MemorySection created = new MemorySection(section, path.substring(dot + 1));
    section.map.put(created.path, created);
    return created;
  }

  @Override
  public String getString(String path) {
    Object def = getDefault(path);
    return getString(path, def != null ? def.toString() : null);
  }

  @Override
  public String getString(String path, String def) {
    Object val = get(path, def);
    return val != null ? val.toString() : def;
  }

  @Override public int getInt(String path) { return getInt(path, getDefault(path) instanceof Number n ? n.intValue() : 0); }
  @Override public int getInt(String path, int def) { return get(path, def) instanceof Number n ? n.intValue() : def; }
  @Override public boolean getBoolean(String path) { return getBoolean(path, getDefault(path) instanceof Boolean b && b); }
  @Override public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean b ? b : def; }
  @Override public boolean isBoolean(String path) { return get(path) instanceof Boolean; }
  @Override public double getDouble(String path) { return getDouble(path, getDefault(path) instanceof Number n ? n.doubleValue() : 0); }
  @Override public double getDouble(String path, double def) { return get(path, def) instanceof Number n ? n.doubleValue() : def; }
  @Override public long getLong(String path) { return getLong(path, getDefault(path) instanceof Number n ? n.longValue() : 0); }
  @Override public long getLong(String path, long def) { return get(path, def) instanceof Number n ? n.longValue() : def; }
  @Override public List<?> getList(String path) { return getList(path, getDefault(path) instanceof List<?> l ? l : null); }
  @Override public List<?> getList(String path, List<?> def) { return get(path, def) instanceof List<?> l ? l : def; }
  @Override public ItemStack getItemStack(String path) { return getItemStack(path, getDefault(path) instanceof ItemStack i ? i : null); }
  @Override public ItemStack getItemStack(String path, ItemStack def) { return get(path, def) instanceof ItemStack i ? i : def; }
  @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

  /** The list's strings and numbers, booleans and characters as strings (a new list; empty when absent). */
  @Override
  public List<String> getStringList(String path) {
    List<String> result = new ArrayList<>();
    List<?> list = getList(path);
    if (list != null) {
      for (Object o : list) {
        // Any Number passes, BigInteger included; Bukkit takes only the primitive wrapper types.
        if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
          result.add(String.valueOf(o));
        }
      }
    }
    return result;
  }

  /** The section at the path; one that is only in the defaults is created here (empty, reading through to them). */
  @Override
  public ConfigurationSection getConfigurationSection(String path) {
    Object val = get(path, null);
    if (val != null) {
      return val instanceof ConfigurationSection s ? s : null;
    }
    return get(path, getDefault(path)) instanceof ConfigurationSection ? createSection(path) : null;
  }

  @Override
  public ConfigurationSection getDefaultSection() {
    Configuration defaults = root.getDefaults();
    return defaults != null && defaults.isConfigurationSection(fullPath) ? defaults.getConfigurationSection(fullPath) : null;
  }

  @Override
  public void addDefault(String path, Object value) {
    root.addDefault(createPath(this, path), value);
  }

  protected Object getDefault(String path) {
    Configuration defaults = root.getDefaults();
    return defaults == null ? null : defaults.get(createPath(this, path));
  }
}
