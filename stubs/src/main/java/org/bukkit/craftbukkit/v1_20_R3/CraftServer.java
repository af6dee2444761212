// Stand-in for the Minecraft server itself (CraftBukkit's CraftServer).
package org.bukkit.craftbukkit.v1_20_R3;

import com.comphenix.protocol.ProtocolLib;
import com.onarandombox.MultiverseCore.MultiverseCore;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_20_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_20_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The stand-in server: worlds, online players, plug-ins, commands, a tick-driven scheduler and a console. Tests use
 * {@link #start}, {@link #run}, {@link #tick}, {@link #getCurrentPlayer} and {@link #stop}. Everything printed to
 * standard output while it runs is also collected: {@link #run} returns what one console line printed.
 */
public final class CraftServer implements Server {
  private static final Map<String, PluginDescriptionFile> BUILT_IN = new LinkedHashMap<>();

  static {
    BUILT_IN.put("protocollib", new PluginDescriptionFile("ProtocolLib", "5.1.0", ProtocolLib.class.getName()));
    BUILT_IN.put("multiverse-core", new PluginDescriptionFile("Multiverse-Core", "4.3.12", MultiverseCore.class.getName()));
  }

  private final File pluginsDir;
  private final Logger logger = Logger.getAnonymousLogger();
  private final CraftScheduler scheduler = new CraftScheduler(logger);
  private final CraftPluginManager pluginManager = new CraftPluginManager(this);
  private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
  private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
  private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
  private final Set<String> ops = new HashSet<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
  private final StandInConsole consoleWords = new StandInConsole(this);
  private volatile Thread mainThread = Thread.currentThread();
  private PrintStream originalOut;
  private PrintStream teeOut;
  private File pluginSource;
  private JavaPlugin mainPlugin;
  private CraftPlayer currentPlayer;
  private boolean stopped;

  private CraftServer(File serverDir) {
    pluginsDir = new File(serverDir, "plugins");
    logger.setUseParentHandlers(false);
    logger.addHandler(new Handler() {
      @Override
      public void publish(LogRecord record) {
        synchronized (System.out) {
          System.out.println("[" + record.getLevel().getName() + "] " + record.getMessage());
          if (record.getThrown() != null) {
            record.getThrown().printStackTrace(System.out);
          }
        }
      }

      @Override public void flush() { }
      @Override public void close() { }
    });
  }

  /**
   * Boots a server in {@code serverDir}: world {@code world}, the named stand-in plug-ins (ProtocolLib,
   * Multiverse-Core), the plug-in from {@code plugin} (a jar, or a directory with plugin.yml and the classes; may
   * be null) with onLoad and onEnable, then the operator {@code Steve} joins.
   */
  public static synchronized CraftServer start(File serverDir, File plugin, String... extraPlugins) {
    if (Bukkit.getServer() != null) {
      throw new IllegalStateException("A server is already running; stop it first");
    }
    CraftServer server = new CraftServer(serverDir.getAbsoluteFile());
    Bukkit.setServer(server);
    server.installCapture();
    server.keepMetricsOffline();
    server.createWorld("world");
    for (String name : extraPlugins) {
      server.loadBuiltInPlugin(name);
    }
    if (plugin != null) {
      server.pluginSource = plugin.getAbsoluteFile();
      server.loadMainPlugin();
    }
    server.currentPlayer = server.joinPlayer("Steve", true);
    return server;
  }

  /** Runs one console line (see {@link StandInConsole}) and returns what was printed meanwhile. */
  public String run(String consoleLine) {
    takeOutput();
    mainThread = Thread.currentThread();
    try {
      consoleWords.run(consoleLine);
    } catch (RuntimeException e) {
      logger.log(Level.SEVERE, "Console line failed: " + consoleLine, e);
    }
    return takeOutput();
  }

  /** Advances n ticks; before each tick and after the last, waits (up to 5 s) for running async tasks. */
  public void tick(int n) {
    mainThread = Thread.currentThread();
    for (int i = 0; i <= n; i++) {
      if (!scheduler.awaitAsync(5000)) {
        logger.warning("Asynchronous tasks still running after 5 seconds");
      }
      if (i < n) {
        scheduler.tick();
      }
    }
  }

  /** Disables every plug-in, cancels all tasks, drops all listeners and frees the Bukkit singleton. */
  public synchronized void stop() {
    if (stopped) {
      return;
    }
    stopped = true;
    mainThread = Thread.currentThread();
    List<Plugin> all = pluginManager.getPlugins();
    for (int i = all.size() - 1; i >= 0; i--) {
      pluginManager.disablePlugin(all.get(i));
    }
    scheduler.shutdown();
    HandlerList.unregisterAll();
    System.out.flush();
    if (System.out == teeOut) {
      System.setOut(originalOut);
    }
    Bukkit.setServer(null);
  }

  public boolean isStopped() { return stopped; }
  /** The player console lines act as (Steve at first; {@code player <name>} switches). */
  public CraftPlayer getCurrentPlayer() { return currentPlayer; }
  void setCurrentPlayer(CraftPlayer player) { currentPlayer = player; }
  public JavaPlugin getMainPlugin() { return mainPlugin; }
  public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }

  private void installCapture() {
    originalOut = System.out;
    PrintStream target = originalOut;
    teeOut = new PrintStream(new OutputStream() {
      @Override
      public void write(int b) {
        write(new byte[] {(byte) b}, 0, 1);
      }

      @Override
      public void write(byte[] b, int off, int len) {
        target.write(b, off, len);
        synchronized (captured) {
          captured.write(b, off, len);
        }
      }
    }, true, StandardCharsets.UTF_8);
    System.setOut(teeOut);
  }

  /** What was printed since the last call (or since {@link #run} began), which is then forgotten. */
  public String takeOutput() {
    System.out.flush();
    synchronized (captured) {
      String text = captured.toString(StandardCharsets.UTF_8);
      captured.reset();
      return text;
    }
  }

  public void print(String line) {
    System.out.println(line);
  }

  /** There is no network here: bStats is switched off unless its config already exists. */
  private void keepMetricsOffline() {
    File config = new File(pluginsDir, "bStats/config.yml");
    try {
      if (!config.exists()) {
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "# No network here: metrics stay off.\nenabled: false\n");
      }
    } catch (IOException e) {
      logger.log(Level.WARNING, "Could not write " + config, e);
    }
  }

  /** Creates and loads a world (firing WorldLoadEvent), or returns the loaded one of that name. */
  public CraftWorld createWorld(String name) {
    CraftWorld world;
    synchronized (this) {
      if (worlds.containsKey(name.toLowerCase(Locale.ROOT))) {
        return worlds.get(name.toLowerCase(Locale.ROOT));
      }
      world = new CraftWorld(this, name);
      worlds.put(name.toLowerCase(Locale.ROOT), world);
    }
    pluginManager.callEvent(new WorldLoadEvent(world));
    return world;
  }

  /** A player joins at the spawn of the first world (firing PlayerJoinEvent and printing its join message). */
  public CraftPlayer joinPlayer(String name, boolean op) {
    CraftWorld world = (CraftWorld) getWorlds().get(0);
    CraftPlayer player = new CraftPlayer(this, world, name, world.getSpawnLocation());
    player.setOp(op || ops.contains(name.toLowerCase(Locale.ROOT)));
    synchronized (this) {
      players.put(name.toLowerCase(Locale.ROOT), player);
    }
    world.getChunkAt(world.getSpawnLocation());
    PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
    pluginManager.callEvent(event);
    print(ChatColor.stripColor(event.getJoinMessage()));
    return player;
  }

  /** An online player leaves (an op stays one for the next join); false if nobody of that name is online. */
  public synchronized boolean leavePlayer(String name) {
    CraftPlayer player = players.remove(name.toLowerCase(Locale.ROOT));
    if (player == null) {
      return false;
    }
    if (player.isOp()) {
      ops.add(name.toLowerCase(Locale.ROOT));
    }
    print(player.getName() + " left the game");
    return true;
  }

  /** Loads and enables a stand-in plug-in by name (ProtocolLib, Multiverse-Core); null if the name is unknown. */
  public Plugin loadBuiltInPlugin(String name) {
    PluginDescriptionFile description = BUILT_IN.get(name.toLowerCase(Locale.ROOT));
    if (description == null || pluginManager.getPlugin(description.getName()) != null) {
      return description == null ? null : pluginManager.getPlugin(description.getName());
    }
    try {
      Class<? extends JavaPlugin> type = Class.forName(description.getMain()).asSubclass(JavaPlugin.class);
      JavaPlugin plugin = JavaPluginLoader.create(type, this, description, new File(pluginsDir, description.getName()), null);
      pluginManager.addPlugin(plugin);
      pluginManager.enablePlugin(plugin);
      return plugin;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static List<String> builtInPluginNames() {
    return BUILT_IN.values().stream().map(PluginDescriptionFile::getName).toList();
  }

  private void loadMainPlugin() {
    try {
      mainPlugin = JavaPluginLoader.loadPlugin(this, pluginSource, pluginsDir, CraftServer.class.getClassLoader());
      pluginManager.addPlugin(mainPlugin);
      logger.info("[" + mainPlugin.getName() + "] Loading " + mainPlugin.getDescription().getFullName());
      mainPlugin.onLoad();
    } catch (Throwable t) {
      logger.log(Level.SEVERE, "Could not load the plug-in from " + pluginSource, t);
    }
    if (mainPlugin != null) {
      pluginManager.enablePlugin(mainPlugin);
    }
  }

  /** Disables the plug-in, then loads and enables a new instance of it with the same data folder. */
  public void restartMainPlugin() {
    if (mainPlugin != null) {
      pluginManager.disablePlugin(mainPlugin);
      pluginManager.removePlugin(mainPlugin);
      mainPlugin = null;
    }
    if (pluginSource != null) {
      loadMainPlugin();
    }
  }

  /** Registers the commands of the plug-in's plugin.yml under their names, aliases and {@code plugin:name}. */
  synchronized void registerCommands(Plugin plugin) {
    commands.values().removeIf(c -> c.getPlugin().getName().equals(plugin.getName()));
    plugin.getDescription().getCommands().forEach((name, map) -> {
      PluginCommand command = new PluginCommand(name, plugin);
      if (map.get("usage") != null) {
        command.setUsage(map.get("usage").toString());
      }
      command.setAliases(PluginDescriptionFile.strings(map.get("aliases")));
      command.setPermission(map.get("permission") == null ? null : map.get("permission").toString());
      command.setPermissionMessage(map.get("permission-message") == null ? null : map.get("permission-message").toString());
      commands.put(name.toLowerCase(Locale.ROOT), command);
      commands.put(plugin.getName().toLowerCase(Locale.ROOT) + ":" + name.toLowerCase(Locale.ROOT), command);
      command.getAliases().forEach(alias -> commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command));
    });
  }

  /** Whether plugin.yml grants the permission by default ({@code default: true/false/op/not op}, op if unset). */
  public boolean isPermissionGrantedByDefault(String permission, boolean op) {
    for (Plugin plugin : pluginManager.getPlugins()) {
      Map<String, Object> section = plugin.getDescription().getPermissionSections().get(permission);
      if (section != null) {
        String def = String.valueOf(section.getOrDefault("default", "op")).toLowerCase(Locale.ROOT).replace(" ", "");
        return def.equals("true") || !def.equals("false") && (def.equals("notop") || def.equals("!op")) != op;
      }
    }
    return op;
  }

  @Override public String getName() { return "CraftBukkit"; }
  @Override public String getVersion() { return "stand-in (MC: 1.20.4)"; }
  @Override public boolean getOnlineMode() { return false; }
  @Override public CraftScheduler getScheduler() { return scheduler; }
  @Override public CraftPluginManager getPluginManager() { return pluginManager; }
  @Override public CraftConsoleCommandSender getConsoleSender() { return console; }
  @Override public Logger getLogger() { return logger; }
  @Override public synchronized Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }
  @Override public synchronized Player getPlayerExact(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }
  @Override public synchronized World getWorld(String name) { return worlds.get(name.toLowerCase(Locale.ROOT)); }
  @Override public synchronized List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
  @Override public synchronized PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

  /** The loaded entity with that UUID; entities in unloaded chunks are not found. */
  @Override
  public Entity getEntity(UUID id) {
    return getWorlds().stream().flatMap(w -> w.getEntities().stream()).filter(e -> e.getUniqueId().equals(id)).findFirst().orElse(null);
  }

  /** Runs {@code label args...} (without the slash) as the sender, finding the command by name or alias. */
  public boolean dispatchCommand(CommandSender sender, String commandLine) {
    String[] parts = commandLine.split(" ");
    PluginCommand command = getPluginCommand(parts[0]);
    if (command == null) {
      sender.sendMessage("Unknown command: /" + parts[0]);
      return false;
    }
    try {
      command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    } catch (Throwable t) {
      logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getDescription().getFullName(), t);
      sender.sendMessage(ChatColor.RED + "An internal error occurred while running this command.");
    }
    return true;
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    if (size < 9 || size > 54 || size % 9 != 0) {
      throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots");
    }
    return new CraftInventory(owner, size, title);
  }
}
