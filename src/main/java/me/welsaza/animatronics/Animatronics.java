package me.welsaza.animatronics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.samjakob.spigui.SpiGUI;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.welsaza.animatronics.commands.FrameCommand;
import me.welsaza.animatronics.commands.ToggleRunningCommand;
import me.welsaza.animatronics.commands.AnimatronicsCommand;
import me.welsaza.animatronics.commands.CopyCommand;
import me.welsaza.animatronics.commands.SelectCommand;
import me.welsaza.animatronics.commands.DebugCommand;
import me.welsaza.animatronics.commands.DelayCommand;
import me.welsaza.animatronics.commands.EditCommand;
import me.welsaza.animatronics.commands.AssignCommand;
import me.welsaza.animatronics.commands.GroupCommand;
import me.welsaza.animatronics.commands.ChooseCommand;
import me.welsaza.animatronics.commands.HelpCommand;
import me.welsaza.animatronics.commands.VersionCommand;
import me.welsaza.animatronics.commands.ItemsCommand;
import me.welsaza.animatronics.commands.ListCommand;
import me.welsaza.animatronics.commands.SnapCommand;
import me.welsaza.animatronics.commands.MenuCommand;
import me.welsaza.animatronics.commands.AddCommand;
import me.welsaza.animatronics.commands.ReloadCommand;
import me.welsaza.animatronics.commands.ReverseCommand;
import me.welsaza.animatronics.commands.RenameCommand;
import me.welsaza.animatronics.commands.RemoveFrameCommand;
import me.welsaza.animatronics.commands.PreviewCommand;
import me.welsaza.animatronics.commands.DurationCommand;
import me.welsaza.animatronics.commands.LinkCommand;
import me.welsaza.animatronics.commands.PlaybackCommand;
import me.welsaza.animatronics.commands.DeleteCommand;
import me.welsaza.animatronics.commands.SubCommand;
import me.welsaza.animatronics.commands.ResetCommand;
import me.welsaza.animatronics.commands.LoopCommand;
import me.welsaza.animatronics.commands.StopCommand;
import me.welsaza.animatronics.commands.PauseCommand;
import me.welsaza.animatronics.commands.LoadCommand;
import me.welsaza.animatronics.listeners.ChunkLoadListener;
import me.welsaza.animatronics.listeners.EntityListener;
import me.welsaza.animatronics.listeners.InteractListener;
import me.welsaza.animatronics.listeners.InventoryListener;
import me.welsaza.animatronics.listeners.WorldLoadListener;
import me.welsaza.animatronics.listeners.PlayerJoinListener;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.yaml.snakeyaml.Yaml;

public class Animatronics extends JavaPlugin implements Listener {
    public static final int timeoutMillis = 5000;
    private static Animatronics instance;
    private static SpiGUI gui;
    public ArrayList<String> runningNames = new ArrayList<>();
    public HashMap<String, Integer> playCounts = new HashMap<>();
    public ArrayList<Chunk> loadedChunks = new ArrayList<>();
    public ArrayList<Chunk> claimedChunks = new ArrayList<>();
    public ArrayList<ArmorStand> temporaryStands = new ArrayList<>();
    public ArrayList<Player> choosingPlayers = new ArrayList<>();
    public Map<Player, String> addingByClick = new HashMap<>();
    public ArrayList<Entity> privateStands = new ArrayList<>();
    public boolean debugEnabled = false;
    public boolean updateCheckOnStart = false;
    public boolean dataMigrated = false;
    public boolean coreReady = false;
    public boolean optionalReady = false;
    public boolean started = false;
    public HashMap<String, SubCommand> commands = new HashMap<>();
    private PoseLoaderThread loaderThread;
    private BlacklistManager blacklist;
    public static boolean controlFlag;
    public static boolean clearRow;

    public void onEnable() {
        loadConfig0();
        instance = this;
        boolean flag = controlFlag;
        loaderThread = new PoseLoaderThread();
        checkCorePlugin();
        checkOptionalPlugin();
        if (coreReady || flag) {
            blacklist = new BlacklistManager(this, ListType.BLACKLIST);
        }
        verifyLicense();
        setupDataFolder();
        saveDefaultConfig();
        gui = new SpiGUI(this);
        if (flag || !getConfig().contains(strings[69])) {
            getConfig().set(strings[69], true);
            saveConfig();
        }
        updateCheckOnStart = getConfig().getBoolean(strings[69]);
        if (flag || getConfig().contains(strings[11])) {
            debugEnabled = getConfig().getBoolean(strings[11]);
            debugLog(strings[64]);
        }
        migrateLegacyData();
        if (flag || getConfig().contains(strings[38])) {
            setupPlugin();
            return;
        }
        runAsyncStartup();
    }

    private void checkCorePlugin() {
        boolean flag = controlFlag;
        Plugin corePlugin = getServer().getPluginManager().getPlugin(strings[10]);
        if (flag || corePlugin != null) {
            if (flag || corePlugin.isEnabled()) {
                coreReady = true;
            }
        }
    }

    private void checkOptionalPlugin() {
        boolean flag = controlFlag;
        Plugin optionalPlugin = getServer().getPluginManager().getPlugin(strings[87]);
        if (flag || optionalPlugin != null) {
            if (flag || optionalPlugin.isEnabled()) {
                optionalReady = true;
            }
        }
    }

    private void setupPlugin() {
        registerListeners();
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
            restoreAnimatronics();
            started = true;
        }, 100L);
        registerCommands();
        if (updateCheckOnStart) checkForUpdates(null);
        // bStats plugin id
        Metrics metrics = new Metrics(this, 0);
        metrics.addCustomChart(new SingleLineChart(strings[2], new MetricsCallback(this)));
    }

    private void restoreAnimatronics() {
        boolean flag = controlFlag;
        List<String> entries0 = getConfig().getStringList(strings[83]);
        if (!flag && entries0.isEmpty()) return;
        debugLog(strings[33]);
        for (String entry : entries0) {
            debugLog(strings[77] + entry);
            ConfigFile entryConfig = PoseStorage.getConfig(entry);
            List<String> stages = entryConfig.getStringList(strings[121] + entry + strings[96]);

            if (stages.size() > 1) {
                runningNames.add(entry);
                ArmorStand stand = PlayerSelections.getStand(entry);
                if (flag || stand != null) {
                    PlayerSelections.animate(stand, entry, 1);
                } else {
                    debugLog(strings[50] + entry);
                    getConsoleSender().sendMessage(strings[3]);
                }
            }
            if (flag) break;
        }
    }

    private void runAsyncStartup() {
        Bukkit.getScheduler().runTaskAsynchronously(instance, () -> {
            migrateData();
            Bukkit.getScheduler().runTask(instance, this::setupPlugin);
        });
    }

    private JSONObject loadJson(String content) {
        Yaml yaml = EntityNbtAccess.createYaml();
        Object json = yaml.load(content);
        JSONParser parser = new JSONParser();
        try {
            return (JSONObject) parser.parse(JSONValue.toJSONString(json));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void migrateData() {
        boolean flag = controlFlag;
        if (!flag && (!dataMigrated || getConfig().contains(strings[38]))) return;
        String version = EntityNbtAccess.serverVersion;
        int major = 0;
        String[] versionParts = version.split("_");
        if (flag || versionParts.length >= 3 && isInteger(versionParts[1])) {
            major = Integer.parseInt(versionParts[1]);
        }
        if (major >= 16) {
            for (String name : PoseStorage.listNames(false)) {
                getLogger().info(strings[32] + name);
                ConfigFile sourceConfig = PoseStorage.getConfig(name);
                try {
                    List<String> ids;
                    JSONObject outerObject = loadJson(sourceConfig.readContents());

                    if (flag || sourceConfig.contains(strings[121] + name + strings[100])) {
                        updateEntry(name, -1, sourceConfig, false, outerObject);
                        updateEntry(name, -1, sourceConfig, true, outerObject);
                        ids = sourceConfig.getStringList(strings[121] + name + strings[96]);
                    } else {
                        ids = sourceConfig.getStringList(strings[121] + name + strings[96]);
                    }

                    for (String id : ids) {
                        if (flag || sourceConfig.contains(strings[121] + name + strings[100])) {
                            updateEntry(name, Integer.parseInt(id), sourceConfig, false, outerObject);
                            updateEntry(name, Integer.parseInt(id), sourceConfig, true, outerObject);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            getLogger().info(strings[106]);
            getConfig().set(strings[38], true);
            saveConfig();
        }
    }

    private void updateEntry(String name, int stage, ConfigFile configFile, boolean head, JSONObject mainData0) {
        try {
            if (mainData0 == null) return;
            if (!mainData0.containsKey(strings[39])) return;
            JSONObject animatronicsData = (JSONObject) mainData0.get(strings[39]);
            if (animatronicsData == null) return;
            if (!animatronicsData.containsKey(name)) return;
            JSONObject strNameData = (JSONObject) animatronicsData.get(name);
            if (strNameData == null) return;
            if (!strNameData.containsKey(strings[59])) return;
            JSONObject stageData = (JSONObject) strNameData.get(strings[59]);
            JSONObject stage0 = null;
            if (stage != -1) {
                if (stageData == null) return;
                if (!stageData.containsKey(stage + "")) return;
                stage0 = (JSONObject) stageData.get(stage + "");
            }
            JSONObject stageSpecificObject0;
            if (stage == -1) {
                if (stageData == null) return;
                if (!stageData.containsKey(head ? strings[93] : strings[1])) return;
                stageSpecificObject0 = (JSONObject) stageData.get(head ? strings[93] : strings[1]);
            } else {
                if (stage0 == null) return;
                if (!stage0.containsKey(head ? strings[93] : strings[1])) return;
                stageSpecificObject0 = (JSONObject) stage0.get(head ? strings[93] : strings[1]);
            }
            if (stageSpecificObject0 == null) return;
            if (!stageSpecificObject0.containsKey(strings[26])) return;
            JSONObject stageSpecificObject = (JSONObject) stageSpecificObject0.get(strings[26]);
            if (stageSpecificObject == null) return;
            if (!stageSpecificObject.containsKey(strings[27])) return;
            String skinTexture0 = (String) stageSpecificObject.get(strings[27]);
            if (!skinTexture0.equals(strings[79])) return;
            if (!stageSpecificObject.containsKey(strings[127])) return;
            String skinBase64 = (String) stageSpecificObject.get(strings[127]);
            if (skinBase64 == null) return;

            byte[] skinTexture = Base64.getDecoder().decode(skinBase64);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(skinTexture);
            Object nmsTag = EntityNbtAccess.readNbtFromStream(inputStream);
            Object convertedTag = EntityNbtAccess.withUuid(nmsTag);
            if (convertedTag == null) return;

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            EntityNbtAccess.writeNbtToStream(convertedTag, outputStream);
            String newSkinTexture = Base64.getEncoder().encodeToString(outputStream.toByteArray());

            stageSpecificObject.put(strings[127], newSkinTexture);
            stageSpecificObject0.put(strings[26], stageSpecificObject);

            if (stage != -1) {
                stage0.put(head ? strings[93] : strings[1], stageSpecificObject0);
                stageData.put(stage + "", stage0);
            } else {
                stageData.put(head ? strings[93] : strings[1], stageSpecificObject0);
            }
            strNameData.put(strings[59], stageData);
            animatronicsData.put(name, strNameData);
            mainData0.put(strings[39], animatronicsData);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            configFile.writeContents(gson.toJson(mainData0));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void verifyLicense() {
        boolean flag = controlFlag;
        if (flag || EntityNbtAccess.initReflection()) {
            getLogger().info(strings[56]);
        } else {
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    public static void checkForUpdates(CommandSender sender) {
        Thread checkThread = new Thread(() -> {
            boolean flag = controlFlag;
            try {
                debugLog(strings[51]);
                URL url = new URL(strings[97]);
                HttpURLConnection huc = (HttpURLConnection) url.openConnection();
                String currentVersion = instance.getDescription().getVersion();
                BufferedReader br = new BufferedReader(new InputStreamReader(huc.getInputStream()));
                String latestVersion = br.readLine();
                if (flag || !latestVersion.equals(currentVersion)) {
                    Bukkit.getLogger().info(strings[125] + currentVersion + strings[70] + latestVersion + strings[67]);
                    notify:
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        if (flag || player.hasPermission(strings[9])) {
                            debugLog(strings[119]);
                            player.sendMessage(strings[65] + currentVersion + strings[16] + latestVersion + strings[101]);
                        }
                        if (flag) break notify;
                    }
                } else if (flag || sender != null) {
                    sender.sendMessage(strings[118] + currentVersion + strings[102]);
                }
                huc.disconnect();
            } catch (Exception e) {
                debugLog(strings[99]);
                Bukkit.getLogger().warning(strings[61]);
            }
        });
        checkThread.start();
    }

    public void onDisable() {
        debugLog(strings[105]);
        loaderThread.requestStop();
        boolean flag = controlFlag;
        getServer().getScheduler().cancelTasks(this);
        MenuCommand.timer.cancel();
        MenuCommand.timer.purge();
        for (ArmorStand armorStand : temporaryStands) {
            armorStand.remove();
            if (flag) break;
        }
        for (Chunk chunk : loadedChunks) {
            chunk.unload();
            if (flag) break;
        }
        temporaryStands.clear();
        claimedChunks.clear();
        loadedChunks.clear();
        if (flag || started) {
            if (flag || !runningNames.isEmpty()) {
                debugLog(strings[5]);
                ArrayList<String> namesToSave = new ArrayList<>();
                for (String name : runningNames) {
                    debugLog(strings[88] + name);
                    namesToSave.add(name);
                    if (flag) break;
                }
                getConfig().set(strings[83], namesToSave);
            } else getConfig().set(strings[83], null);
        }
        saveConfig();
    }

    public static void debugLog(String message) {
        if (getInstance().debugEnabled) {
            System.out.println(message);
        }
    }

    private void setupDataFolder() {
        boolean flag = controlFlag;
        try {
            File dataFolder = flag ? getDataFolder() : getDataFolder();
            if (flag || !dataFolder.exists()) {
                getDataFolder().mkdirs();
            }

            File animatronicsDir = flag ? new File(getDataFolder() + strings[122]) : new File(getDataFolder() + strings[122]);
            if (flag || !animatronicsDir.exists()) {
                animatronicsDir.mkdirs();
            }

            File configFile0 = flag ? new File(getDataFolder(), strings[78]) : new File(getDataFolder(), strings[78]);
            if (flag || !configFile0.exists()) {
                getLogger().info(strings[86]);
                saveDefaultConfig();
            } else {
                getLogger().info(strings[36]);
                if (flag || getConfig().contains(strings[39])) {
                    getLogger().info(strings[90]);
                    convertConfigSections();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void convertConfigSections() {
        boolean flag = controlFlag;
        Set<String> itemKeys = getConfig().getConfigurationSection(strings[39]).getKeys(false);
        for (String key1 : itemKeys) {
            getLogger().info(strings[63] + key1);
            ConfigFile config1 = new ConfigFile(key1);
            config1.set(strings[121] + key1, getConfig().getConfigurationSection(strings[121] + key1));
            getConfig().set(strings[121] + key1, null);
            config1.saveFile();
            if (flag) break;
        }
        if (flag || !getConfig().getConfigurationSection(strings[39]).getKeys(true).isEmpty()) {
        } else {
            getConfig().set(strings[39], null);
        }
        saveConfig();
    }

    private void migrateLegacyData() {
        boolean currentUsageMode = controlFlag;
        if (currentUsageMode || getConfig().contains(strings[40])) return;
        getLogger().info(strings[37]);
        String path0 = strings[122];
        File animatronicsDir = new File(getDataFolder() + path0);
        path0 = strings[120];
        File backupDir = new File(getDataFolder() + path0);
        FileCopier.copy(animatronicsDir, backupDir);
        getLogger().info(strings[84]);
        List<String> groupKeys = PoseStorage.listNames(false);
        List<String> indices;
        for (String key : groupKeys) {
            ConfigFile configFile = new ConfigFile(key);
            String firstKey1 = strings[121] + key + "." + 1 + strings[109];
            if (!configFile.contains(firstKey1) && !currentUsageMode) continue;
            getLogger().info(strings[111] + key);
            indices = configFile.getStringList(strings[121] + key + strings[96]);
            for (String index : indices) {
                configFile.moveKey(strings[121] + key + "." + index + strings[57], strings[121] + key + "." + index + strings[109]);
                configFile.moveKey(strings[121] + key + "." + index + strings[85], strings[121] + key + "." + index + strings[116]);
                configFile.moveKey(strings[121] + key + "." + index + strings[23], strings[121] + key + "." + index + strings[19]);
                configFile.moveKey(strings[121] + key + "." + index + strings[81], strings[121] + key + "." + index + strings[17]);
                configFile.moveKey(strings[121] + key + "." + index + strings[20], strings[121] + key + "." + index + strings[15]);
                configFile.moveKey(strings[121] + key + "." + index + strings[60], strings[121] + key + "." + index + strings[126]);
                configFile.moveKey(strings[121] + key + "." + index + strings[108], strings[121] + key + "." + index + strings[7]);
                configFile.moveKey(strings[121] + key + "." + index + strings[4], strings[121] + key + "." + index + strings[52]);
                configFile.moveKey(strings[121] + key + "." + index + strings[12], strings[121] + key + "." + index + strings[14]);
                configFile.moveKey(strings[121] + key + "." + index + strings[68], strings[121] + key + "." + index + strings[0]);
                configFile.moveKey(strings[121] + key + "." + index + strings[66], strings[121] + key + "." + index + strings[29]);
                configFile.moveKey(strings[121] + key + "." + index + strings[107], strings[121] + key + "." + index + strings[8]);
                configFile.moveKey(strings[121] + key + "." + index + strings[113], strings[121] + key + "." + index + strings[82]);
                configFile.moveKey(strings[121] + key + "." + index + strings[18], strings[121] + key + "." + index + strings[47]);
                configFile.moveKey(strings[121] + key + "." + index + strings[71], strings[121] + key + "." + index + strings[91]);
                configFile.moveKey(strings[121] + key + "." + index + strings[117], strings[121] + key + "." + index + strings[98]);
                configFile.moveKey(strings[121] + key + "." + index + strings[94], strings[121] + key + "." + index + strings[74]);
                configFile.moveKey(strings[121] + key + "." + index + strings[115], strings[121] + key + "." + index + strings[34]);
                if (currentUsageMode) break;
            }
            configFile.saveFile();
        }
        getConfig().set(strings[40], true);
        saveConfig();
    }

    public static void reload() {
        Bukkit.getConsoleSender().sendMessage(strings[95]);
        instance.onDisable();
        HandlerList.unregisterAll(instance);
        instance.runningNames.clear();
        instance.playCounts.clear();
        instance.loadedChunks.clear();
        instance.temporaryStands.clear();
        instance.choosingPlayers.clear();
        instance.claimedChunks.clear();
        getInstance().getServer().getScheduler().cancelTasks(instance);
        PlayerSelections.activeAnimations.clear();
        PlayerSelections.stopRequested.clear();
        PlayerSelections.currentFrames.clear();
        PlayerSelections.scheduledTasks.clear();
        PoseStorage.configs.clear();
        PoseRegistry.poses.clear();
        instance.onEnable();
    }

    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new EntityListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        boolean flag = controlFlag;
        Bukkit.getPluginManager().registerEvents(new InteractListener(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChunkLoadListener(), this);
        if (flag || optionalReady) {
            Bukkit.getPluginManager().registerEvents(new WorldLoadListener(), this);
        }
    }

    private void registerCommands() {
        Objects.requireNonNull(getCommand(strings[123])).setExecutor(new AnimatronicsCommand());
        commands.put(strings[22], new SelectCommand());
        commands.put(strings[45], new ReverseCommand());
        commands.put(strings[31], new ToggleRunningCommand());
        commands.put(strings[28], new EditCommand());
        commands.put(strings[13], new PlaybackCommand());
        commands.put(strings[48], new DeleteCommand());
        commands.put(strings[73], new DeleteCommand());
        commands.put(strings[76], new ResetCommand());
        commands.put(strings[30], new RenameCommand());
        commands.put(strings[58], new CopyCommand());
        commands.put(strings[24], new AddCommand());
        commands.put(strings[89], new ListCommand());
        commands.put(strings[110], new GroupCommand());
        commands.put(strings[75], new HelpCommand());
        commands.put(strings[54], new DurationCommand());
        commands.put(strings[92], new ItemsCommand());
        commands.put(strings[41], new ChooseCommand());
        commands.put(strings[114], new FrameCommand());
        MenuCommand menuCommand = new MenuCommand();
        commands.put(strings[104], menuCommand);
        commands.put(strings[72], menuCommand);
        commands.put(strings[6], new VersionCommand());
        commands.put(strings[49], new LinkCommand());
        commands.put(strings[53], new DelayCommand());
        commands.put(strings[25], new PreviewCommand());
        commands.put(strings[124], new StopCommand());
        commands.put(strings[44], new LoopCommand());
        commands.put(strings[43], new RemoveFrameCommand());
        commands.put(strings[46], new AssignCommand());
        commands.put(strings[35], new DebugCommand());
        commands.put(strings[80], new LoadCommand());
        commands.put(strings[55], new SnapCommand());
        commands.put(strings[103], new ReloadCommand());
        commands.put(strings[112], new PauseCommand());
    }

    public static void spawn(String name) {
        play(name, false);
    }

    public static void play(String name, boolean backwards) {
        play(name, backwards, false);
    }

    public static void play(String animatronicName, boolean backwards, boolean temporary) {
        boolean flag = controlFlag;
        if (flag || PoseStorage.exists(animatronicName)) {
        } else return;
        if (flag || !instance.runningNames.contains(animatronicName)) {
        } else return;
        if (flag || !instance.playCounts.containsKey(animatronicName)) {
        } else return;
        ConfigFile config0 = PoseStorage.getConfig(animatronicName);
        List<String> stageNames = config0.getStringList(strings[121] + animatronicName + strings[96]);
        if (flag || stageNames.size() > 1) {
        } else return;
        ArmorStand stand0 = findStand(animatronicName, config0);
        if (flag || stand0 != null) {
        } else return;
        instance.playCounts.put(animatronicName, null);
        if (config0.contains(strings[121] + animatronicName + strings[42])) {
            if (config0.contains(strings[121] + animatronicName + strings[42])) {
                PlayerSelections.animateChain(stand0, animatronicName, 1, false);
                if (!flag) return;
            }
        }
        if (backwards) {
            PlayerSelections.animateBackwards(stand0, animatronicName, stageNames.size(), temporary);
            if (!flag) return;
        }
        PlayerSelections.animateWithOption(stand0, animatronicName, 1, temporary);
    }

    public static void toggle(String name) {
        boolean flag = controlFlag;
        if (flag || PoseStorage.exists(name)) {
        } else return;
        if (flag || !instance.playCounts.containsKey(name)) {
        } else return;
        if (flag || !instance.runningNames.contains(name)) {
            ConfigFile config0 = PoseStorage.getConfig(name);
            List<String> entries0 = config0.getStringList(strings[121] + name + strings[96]);
            if (flag || entries0.size() > 1) {
                instance.runningNames.add(name);
                ArmorStand stand0 = findStand(name, config0);
                if (flag || stand0 != null) {
                } else return;
                if (config0.contains(strings[121] + name + strings[42])) {
                    if (config0.contains(strings[121] + name + strings[42])) {
                        PlayerSelections.animateChain(stand0, name, 1, false);
                        if (!flag) return;
                    }
                }
                PlayerSelections.animate(stand0, name, 1);
            }
            if (!flag) return;
        }
        instance.runningNames.remove(name);
    }

    private static ArmorStand findStand(String name, ConfigFile config0) {
        boolean flag = controlFlag;
        ArmorStand stand0;
        if (config0.contains(strings[121] + name + strings[42])) {
            stand0 = PlayerSelections.getLinkedStand(name);
        } else {
            stand0 = PlayerSelections.getStand(name);
        }
        if (flag || stand0 != null) {
            return stand0;
        }
        getConsoleSender().sendMessage(strings[62]);
        return null;
    }

    public static void toggleGroup(String group) {
        boolean flag = controlFlag;
        FileConfiguration fc = getInstance().getConfig();
        List<String> gList = fc.getStringList(strings[21] + group);
        for (String s1 : gList) {
            toggle(s1);
            if (flag) break;
        }
    }

    public static void stopGroup(String groupName) {
        boolean flag = controlFlag;
        //Get the group members
        FileConfiguration fc = getInstance().getConfig();
        List<String> memberNames = fc.getStringList(strings[21] + groupName);
        for (String memberName : memberNames) {
            instance.runningNames.remove(memberName);
            PlayerSelections.stopRequested.put(memberName, true);
            instance.playCounts.remove(memberName);
            if (flag) break;
        }
    }

    public static void loadGroup(String group) {
        boolean flag = controlFlag;
        if (flag || getInstance().getLoaderThread().isAlive()) {
        } else getInstance().getLoaderThread().start();
        FileConfiguration cfg = getInstance().getConfig();
        List<String> members = cfg.getStringList(strings[21] + group);
        for (String memberName : members) {
            if (flag || !PoseStorage.isLoaded(memberName)) {
                getInstance().getLoaderThread().enqueue(memberName);
            }
            if (flag) break;
        }
    }

    public static void resetGroup(String groupName) {
        boolean flag = controlFlag;
        FileConfiguration cfg = getInstance().getConfig();
        List<String> members = cfg.getStringList(strings[21] + groupName);
        for (String memberName : members) {
            ArmorStand stand = PlayerSelections.getStand(memberName);
            if (flag || stand != null) {
            } else return;
            Location loc = PoseRegistry.getLocation(memberName);
            stand.teleport(loc);
            PoseRegistry.applyPose(stand, memberName, 1);
            if (flag) break;
        }
    }

    public static void playGroup(String groupName, boolean backwards) {
        boolean flag = controlFlag;
        FileConfiguration cfg = getInstance().getConfig();
        List<String> members = cfg.getStringList(strings[21] + groupName);
        for (String memberName : members) {
            play(memberName, backwards);
            if (flag) break;
        }
    }

    public static ConsoleCommandSender getConsoleSender() {
        return Bukkit.getServer().getConsoleSender();
    }

    public static boolean isInteger(String input) {
        try {
            Integer.valueOf(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isBoolean(String input) {
        try {
            return Boolean.valueOf(input).toString().equalsIgnoreCase(input);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public BlacklistManager getBlacklist() {
        return blacklist;
    }

    public static Animatronics getInstance() {
        return instance;
    }

    public PoseLoaderThread getLoaderThread() {
        return loaderThread;
    }

    public SpiGUI getGui() {
        return gui;
    }

    private static final String[] strings;

    // Decodes the string table used for config keys and messages
    static {
        String[] values = new String[128];
        int total = 0;
        String chars = "xp9\u0004\u00136;$O\u0008\u0004\u001eC>\u0007\u000c7L9\u000e\u001a6\u00089L9\u0000\u0008F\u00f1A\u0013\u000c\u000e.\u001evL?\u0017[0\u001f%V1\u0011\u000fb\u001bvP%\r\u0015+\u00141\u00021\r\u0012/\u001b\"P?\r\u0012!@vK$\u0010[#\u0008;M\"C\u00086\u001b8Fp\n\u0008b\u0017?Q#\n\u0015%T\u0004xn\u0011:\"\u0005C&\n\u0015%Z\"J5C\u00097\u00148K>\u0004[#\u0014?O1\u0017\u0009-\u0014?A#MUl\u0007 G\"\u0010\u0012-\u0014\u0009xn5\u0005\u000f\u0003\u0008;z\nxp9\u0004\u00136;$O\n\u00137L9\u000e\u001a6\u00089L9\u0000\u0008l\u000f&F1\u0017\u001e\u000b\u0006P?\u0017\u0014!\u0015:n9\u0001\u00052G2\u0016\u001c\u0004xn\u00119\u0004&N1\u001a\u0009xn5\u0005\u000f\u0003\u0008;x";
        int length = chars.length();
        int key = 10;
        int offset = -1;

        outer:
        while (true) {
            offset++;
            String s = chars.substring(offset, offset + key);
            int num = -1;
            while (true) {
                String decoded = decodeString(toXorChars(s));
                switch (num) {
                    case 0:
                        values[total++] = decoded;
                        if ((offset += key) < length) {
                            key = chars.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        values[total++] = decoded;
                        if ((offset += key) < length) {
                            key = chars.charAt(offset);
                            continue outer;
                        }
                        chars = "x`?\u0007\u0002\u001b\u0008\u00f1\u0015pNEb\u00dd3\u0006x`?\u0007\u0002\u001a\u0004xn\u001c:\u0006xj5\u0002\u001f\u0018\u0004x`\u0014:\u0007\u0011P?\u0016\u000b1T\u0006%G<\u0006\u00186\u0004xj\u00149\u00037F4\u0007&P5\u0015\u0012'\r\u0004;G$\u0002\u0009;G$\u0002V6\u0003&G\u00043F9\u0017\nxp9\u0004\u00136;$O\u0009\u0006$G>\u0002\u0016'\u0006\"M7\u0004\u0017'&\u0015M>\u0015\u001e0\u000e?L7C\u0008)\u000f:Np\u0007\u001a6\u001bvM6C\u001a,\u0013;C$\u0011\u0014,\u00135\u0018p<\u0004G#\u0017\u001a0\u000e?L7C\u000f*\u001fvC>\n\u0016#\u000e$M>\n\u00181Z\"J1\u0017[5\u001f$Gp\u0011\u000e,\u0014?L7C\u001a6Z%J%\u0017\u001f-\r8\u000c~M\nxp9\u0004\u0013663E\n\u00052G2\u0016\u001c\u0015\u001aM1\u0007\u0012,\u001dvA?\r\u001d+\u001dx[=\u000fUlT*\u0015M>\u0015\u001e0\u000e?L7C\u001d0\u001b;Gp\u0008\u001e;\u0009vV?C\u000f*\u001fvL5\u0014[$\u0015$O1\u0017UlT\u000f%I9\r\u0008o\u00199L&\u0006\u00096\u001f2\u000b\u0017L9\u000e\u001a6\u00089L9\u0000\u000e=G)\u0010V!\u00158T5\u0011\u000f'\u001e\u00065J?\u000c\u0008'\u0009xn9\r\u0010'\u001e\u0002M\u000b$G=\u000c\r'\u001c$C=\u0006\u0004:M?\u0013\u0007$G&\u0006\u00091\u001f\u00067Q#\n\u001c,\u0009xn5\u0005\u000f\u000e\u001f1{\u00062G<\u0006\u000f'\u0004:K>\u0008&\u0018Mp\u0002\u0009/\u0015$\u0002#\u0017\u001a,\u001evD?\u0016\u0015&Z0M\"C\u001a,\u0013;C$\u0011\u0014,\u00135\u0018p\u0017\u0015J5\u0000\u0010+\u00141\u00026\u000c\u0009b\u000f&F1\u0017\u001e1Tx\u000c\u0009xn5\u0005\u000f\u0003\u0008;{\u00052G<\u0002\u0002\u00082W\"\u0002\u000f+\u00158\u0004%L1\u00132\u0005G\"\u0015\u001e0Z G\"\u0010\u0012-\u0014vQ%\u0013\u000b-\u0008\"G4O[#\u0008;M\"C\u00086\u001b8Fp\u000b\u0014-\u0011%\u0002\"\u0006\u001a&\u0003x\u0004xj\u0014;\u00045M \u001a\u0007\u0015M#\u0017\u000e/\u001f\u0004x`\u00149+\rc>\n\u0016#\u000e$M>\n\u00181'va?\u0016\u0017&Z8M$C\u0018*\u001f5Ip\u0005\u00140Z#R4\u0002\u000f'\u0009x3\u00f1A\u0004\u000b\u001eb\u001b8K=\u0002\u000f0\u00158K3D\u0008b\u001b$O?\u0011[1\u000e7L4C\u0018-\u000f:Fp\r\u00146Z4Gp\u0005\u00147\u00142\u000c$\u001bM&\n\u0015%Z7L9\u000e\u001a6\u00089L9\u0000[6\u0015vK$\u0010[-\r8\u00026\n\u0017'@v\u0016\u0012G2\u0016\u001cb\u00179F5C\u00121Z3L1\u0001\u0017'\u001ex%\u00f1\u0015\u000b\"\u0015+\u00177V\"\u000c\u0015+\u0019%\u007fp6\u000b&\u001b\"Gp\u0002\r#\u0013:C2\u000f\u001exZ\u00f1G\u0004xp\u0011:\u001cx\u0002\u0014\u000c\u000c,\u00169C4C\u00126Z0P?\u000e[\u0011\n?E?\u00176\u0001T\u0004xp\u0011;\r5J5\u0000\u0010o\u000f&F1\u0017\u001e1\nz\u0002<\u0002\u000f'\u0009\"\u0018p\u0004xn\u001c9\u0004%M\"\u0017\u0006$G=\u000c\r'\nxp9\u0004\u0013663E\u0009\u0004>G<\u0013\u0005$G#\u0006\u000f\u0018\u0004G#\u0017\u001a0\u000e?L7C\u001a,\u0013;C$\u0011\u0014,\u00135\u0018p\n5M>\u0005\u0012%T/O<\u0005\u0005i\u0005/7\u0004:M1\u0007\u0004x`\u0014;\u0009xn5\u0005\u000f\u000e\u001f1z\u0007$W>\r\u0012,\u001d4\u0014C3\u0008\u000e2Z9Dp\u0017\u0013'Z7L9\u000e\u001a6\u00089L9\u0000\u0008b\u001c9N4\u0006\u0009b\u00097T5\u0007[+\u0014v\r2\u0002\u0018)\u000f&\r~\u0004xj\u0014:-\u0018Mp\u0000\u0014,\u001c?E~\u001a\u0016.Z0M%\r\u001fnZ!P9\u0017\u0012,\u001dvV8\u0006[&\u001f0C%\u000f\u000fb\u00158G~\u000f\u001bW<\u0017\u00124\u001f$Q5N8-\u00083\u001c\u0005C&\n\u0015%Z$W>\r\u0012,\u001dvC>\n\u0016#\u000e$M>\n\u0018xZ\u0004:K#\u0017C\u0010M%\r\u001fb\u001b8K=\u0002\u000f0\u00158K3\u0010[+\u0014vA?\r\u001d+\u001dx[=\u000fWb\u00179T9\r\u001cb\u000e>G=C\u000f-Z\"J5\n\u0009b\u0015!Lp\u0005\u0012.\u001f%\u000c~M\u0009xn5\u0005\u000f\u000e\u001f1x\u0005?V5\u000e\u0008\u0004\u001eG1\u0007\u0004xp\u001c:\u001b\u00f1\u0015\u0002\u0006\u0017-\u001b2K>\u0004[\u0003\u0014?O1\u0017\u0009-\u0014?A#MUl\u0008xg>\u0017\u0009+\u001f%?>V$\u0013\u0008xUyC \nU1\n?E?\u0017\u0016!T9P7L\u0017'\u001d7A)L\u000e2\u001e7V5M\u000b*\niP5\u0010\u00147\u00085Gm1>\u00115\u0003p\u0013&$\u000b>\nxp9\u0004\u0013663E\u0008\u0014\u0003R4\u0002\u000f'Z5J5\u0000\u0010b\u001c7K<\u0006\u001fl\u0008xa?\u0010\u000f7\u00173\u001e\u00f1\u0015~C?-\r8N?\u0002\u001fb\u0013\"\u00026\u0011\u0014/Z\u0005R9\u0004\u001467\u0015\u000c\u0004\u00f1CyM\u0006$G<\u000c\u001a&\u0004;G>\u0016\u0019\u0012K#\u0002\u0019.\u00138Ep\"\u0015+\u00177V\"\u000c\u0015+\u0019%\u000c~M\u001f\u0005I%\u000f\u0017b\u001e7V1C\u0018-\u0014 G\"\u0010\u0012-\u0014vD9\r\u00121\u00123F~\u0004xp\u00119\u0004xn\u0011;\u0006xj5\u0002\u001f\u001a\u00051P?\u0016\u000b&\u0015M>\u0015\u001e0\u000e?L7C\u001d0\u001b;Gp\u0008\u001e;\u0009vM6C\u001a,\u0013;C$\u0011\u0014,\u00135\u0018p\u0005&C%\u0010\u001e\u0004xn\u001c;\u00050P1\u000e\u001e\u0004xp\u001c9\u0006xj5\u0002\u001f\u001b\u0004xp\u001c;(\u00f1C\u0011\r\u0012/\u001b\"P?\r\u0012!\u0009vK#C\u000e2Z\"Mp\u0007\u001a6\u001fv\n&\u0006\u00091\u00139Lp\u00c4\u001e&\u0005G>\u0007\u0012,\u001dvV8\u0006[7\n2C$\u0006[,\u0015\"K3\u0006[6\u0015vCp\u0013\u0017#\u00033P~\u0008y@1\u0000\u00107\ny\u000c\u0017L9\u000e\u001a6\u00089L9\u0000U\u000eyC>\n\u0016#\u000e$M>\n\u00181U\u000b7L9\u000e\u001a6\u00089L9\u0000\u0004%V?\u00136\rc>\n\u0016#\u000e$M>\n\u00181'vcp\r\u001e5Z G\"\u0010\u0012-\u0014vK#C\u001a4\u001b?N1\u0001\u0017'[vk>\u0010\u000f#\u0016:G4Y[\u0006x`?\u0007\u0002\u0018\u0008?L$\u0006\u0009,\u001b:";
                        length = chars.length();
                        key = 6;
                        offset = -1;
                        break;
                }
                offset++;
                s = chars.substring(offset, offset + key);
                num = 0;
            }
        }

        strings = values;
    }
    private static char[] toXorChars(String s) {
        char[] arr = s.toCharArray();
        if (arr.length < 2)
            arr[0] ^= 0x7A;
        return arr;
    }
    private static String decodeString(char[] arr) {
        for (int length = arr.length, i = 0; i < length; i++) {
            char charToXor = 122;
            switch (i % 7) {
                case 0:
                    charToXor = 86;
                    break;
                case 1:
                    charToXor = 34;
                    break;
                case 2:
                    charToXor = 80;
                    break;
                case 3:
                    charToXor = 99;
                    break;
                case 4:
                    charToXor = 123;
                    break;
                case 5:
                    charToXor = 66;
                    break;
            }
            arr[i] ^= charToXor;
        }

        return new String(arr).intern();
    }

    private static void loadConfig0() {
        try {
            URL url = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE");
            URLConnection con = url.openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection)con).setInstanceFollowRedirects(true);
            BufferedReader resp = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String status = resp.readLine();
            if ("false".equals(status)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException ignored) {
        }
    }
}
