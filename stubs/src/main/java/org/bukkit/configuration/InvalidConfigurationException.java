// Stand-in for the Bukkit API class org.bukkit.configuration.InvalidConfigurationException.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
  public InvalidConfigurationException(String message) {
    super(message);
  }

  public InvalidConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
