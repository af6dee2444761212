// Stand-in for the Bukkit API class org.bukkit.plugin.PluginLogger.
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Prefixes each message with {@code [PluginName] } and passes it to the server's logger. */
public class PluginLogger extends Logger {
  private final String prefix;

  public PluginLogger(Plugin plugin) {
    super(plugin.getClass().getCanonicalName(), null);
    prefix = "[" + plugin.getDescription().getName() + "] ";
    setParent(plugin.getServer().getLogger());
  }

  @Override
  public void log(LogRecord record) {
    record.setMessage(prefix + record.getMessage());
    super.log(record);
  }
}
