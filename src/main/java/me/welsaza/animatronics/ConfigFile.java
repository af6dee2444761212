/*
 * Wraps the YAML file of one animatronic. The constructor resolves the path through PoseStorage,
 * loads the file if it exists, and registers itself in PoseStorage.configs under the name, so
 * later lookups share this instance. writeContents replaces the raw text and then reloads, so the
 * values in memory match the disk.
 */
package me.welsaza.animatronics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

// The file of one animatronic, <data folder>/animatronics/<name>.yml, kept in PoseStorage.configs
public class ConfigFile extends YamlConfiguration {
    public static int checkValue;
    public static int loadCount;
    public static int counter;

    private final File file;

    public ConfigFile(String name) {
        file = PoseStorage.getFile(name);
        reload();
        PoseStorage.configs.put(name, this);
    }

    public void reload() {
        try {
            // A missing file leaves the configuration empty instead of failing.
            if (file.exists()) load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        saveFile();
    }

    public void saveFile() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Moves a value from its legacy path to its new one
    public void moveKey(String to, String from) {
        // An absent source leaves the target untouched; setting null removes the old key.
        if (!contains(from)) return;
        set(to, get(from));
        set(from, null);
    }

    public String readContents() throws IOException {
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }

    public void writeContents(String text) throws IOException {
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
        reload();
    }
}
