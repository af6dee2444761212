// Stand-in for the Multiverse-Core plug-in's main class com.onarandombox.MultiverseCore.MultiverseCore.
package com.onarandombox.MultiverseCore;

import com.onarandombox.MultiverseCore.api.MVWorldManager;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.World;
import org.bukkit.event.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** Manages every world that is loaded while it is enabled (the worlds present at its start included). */
public class MultiverseCore extends JavaPlugin implements Listener {
  private final Set<String> managed = ConcurrentHashMap.newKeySet();
  private final MVWorldManager worldManager = name -> name != null && managed.contains(name.toLowerCase(Locale.ROOT));

  public MVWorldManager getMVWorldManager() {
    return worldManager;
  }

  @Override
  public void onEnable() {
    for (World world : getServer().getWorlds()) {
      managed.add(world.getName().toLowerCase(Locale.ROOT));
    }
    getServer().getPluginManager().registerEvents(this, this);
  }

  @EventHandler(priority = EventPriority.LOWEST)
  public void onWorldLoad(WorldLoadEvent event) {
    managed.add(event.getWorld().getName().toLowerCase(Locale.ROOT));
  }
}
