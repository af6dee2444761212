// Stand-in for the Bukkit API class org.bukkit.configuration.serialization.ConfigurationSerialization.
package org.bukkit.configuration.serialization;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

/** Type names written under {@code ==}, and rebuilding objects through their static deserialize(Map). */
public final class ConfigurationSerialization {
  public static final String SERIALIZED_TYPE_KEY = "==";

  private static final Map<String, Class<?>> BY_ALIAS = new ConcurrentHashMap<>();
  private static final Map<Class<?>, String> ALIAS_OF = new ConcurrentHashMap<>();

  static {
    registerClass(ItemStack.class, ItemStack.class.getName());
    registerClass(CraftMetaItem.class, "ItemMeta");
  }

  private ConfigurationSerialization() {
  }

  public static void registerClass(Class<? extends ConfigurationSerializable> type, String alias) {
    BY_ALIAS.put(alias, type);
    ALIAS_OF.putIfAbsent(type, alias);
  }

  public static String getAlias(Class<?> type) {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      if (ALIAS_OF.containsKey(c)) {
        return ALIAS_OF.get(c);
      }
    }
    return type.getName();
  }

  /** Rebuilds the object a {@code ==} map stands for (its values already rebuilt). */
  public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
    Object alias = args.get(SERIALIZED_TYPE_KEY);
    try {
      Class<?> type = BY_ALIAS.get(String.valueOf(alias));
      if (type == null) {
        type = Class.forName(String.valueOf(alias));
      }
      // Only a static deserialize(Map) is tried here, whereas Bukkit also accepts a static
      // valueOf(Map) or a constructor taking a Map.
      return (ConfigurationSerializable) type.getMethod("deserialize", Map.class).invoke(null, args);
    } catch (InvocationTargetException e) {
      // An exception thrown by deserialize surfaces here as an IllegalArgumentException, whereas
      // Bukkit logs it and returns null.
      throw new IllegalArgumentException("Could not deserialize " + alias + ": " + e.getCause(), e.getCause());
    } catch (ReflectiveOperationException | ClassCastException e) {
      throw new IllegalArgumentException("Could not deserialize " + alias + ": " + e, e);
    }
  }
}
