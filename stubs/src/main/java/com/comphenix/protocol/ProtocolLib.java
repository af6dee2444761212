// Stand-in for the ProtocolLib plug-in's main class com.comphenix.protocol.ProtocolLib.
package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

/** Present and enabled, nothing more: other plug-ins only check that it is there. */
public class ProtocolLib extends JavaPlugin {
}
