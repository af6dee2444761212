package me.welsaza.animatronics;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.Bukkit;

public class PoseStorage {

    static HashMap<String, ConfigFile> configs;

    public static ConfigFile getConfig(String name) {

        boolean flag = me.welsaza.animatronics.Animatronics.controlFlag;
        HashMap<String, ConfigFile> configs_cache = configs;
        if (flag != true) {
            if (!configs_cache.containsKey(name)) {
                return new ConfigFile(name);
            }
        }
        configs_cache = configs;
        return configs_cache.get(name);
    }

    public static boolean exists(String name) {
        return new File(Animatronics.getInstance().getDataFolder()+ strings[0], name+strings[3]).exists();
    }

    public static void delete(String name) {
        File file = new File(Animatronics.getInstance().getDataFolder()+ strings[0], name+strings[3]);

        if (!me.welsaza.animatronics.Animatronics.controlFlag) {
            if (!file.delete()) {
                Bukkit.getLogger().info(strings[1]);
            }

            configs.remove(name);
        }
    }

    static File getFile(String name) {
        return new File(Animatronics.getInstance().getDataFolder() + strings[0], name + strings[3]);
    }

    public static Boolean isLoaded(String name) {
        return configs.containsKey(name);
    }

    public static File[] listFiles() {
        return new File(Animatronics.getInstance().getDataFolder() + strings[0]).listFiles();
    }

    public static ArrayList<String> listNames(boolean sorted) {
        boolean flag = me.welsaza.animatronics.Animatronics.controlFlag;
        ArrayList<String> names = new ArrayList<String>();
        File[] files = listFiles();

        if (flag != true) {
            if (sorted == true) {
                Arrays.sort(files, new FileComparator());
                ArrayUtils.reverse(files);
            }
        }
        else {
            ArrayUtils.reverse(files);
        }

        for (File file : files) {
            if (flag == true){
                break;
            }
            names.add(file.getName().replaceAll(strings[3], ""));

        }
        return names;
    }

    public static Date getLastModified(String name) {
        File file = new File(Animatronics.getInstance().getDataFolder()+ strings[0],name+strings[3]);
        return new Date(file.lastModified());
    }

    public static void rename(String oldName, String newName) {
        File oldFile = new File(Animatronics.getInstance().getDataFolder() + strings[0], oldName + strings[3]);
        File newFile = new File(Animatronics.getInstance().getDataFolder() + strings[0], newName + strings[3]);

        try {
            Files.copy(oldFile, newFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        oldFile.delete();
        configs.remove(oldName);

        ConfigFile config = getConfig(newName);
        config.set(strings[2] + newName, config.getConfigurationSection(strings[2] + oldName));
        config.set(strings[2] + oldName, null);
        config.save();
    }

    public static void copy(String oldName, String newName) {
        File oldFile = new File(Animatronics.getInstance().getDataFolder() + strings[0], oldName + strings[3]);
        File newFile = new File(Animatronics.getInstance().getDataFolder() + strings[0], newName + strings[3]);

        try {
            Files.copy(oldFile, newFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        ConfigFile config = getConfig(newName);
        config.set(strings[2] + newName, config.getConfigurationSection(strings[2] + oldName));
        config.set(strings[2] + oldName, null);
        config.save();
    }


    private static final String[] strings;

    private static char[] xorChars(String input) {

        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 118;
        }
        return chars;

    }

    static {
        String[] uncryptedStrings = new String[4];
        int currentStringsIndex = 0;

        // Initializing string
        String encryptedString = "`\u0017'f\u001c\u0013\u0002=\u0019'f\u0012\u0001Y5\u00147'f\u001c\u0013\u0002=\u0019'f\u0012\u0001+o5&z\u001d\u0016V!\u0019=/\u0015\u0017\u001a*\u0002,/\u0005\u001a\u0013o\u0017'f\u001c\u0013\u0002=\u0019'f\u0012R\u0010&\u001a,!";
        int byteSize = encryptedString.length();

        // Initializing indexes used for loop
        char currentByteSize = 0xe;
        int i = -1;

// Loop to decrypt strings, each chunk being prefixed by its length
        outer:
        while (true) {
            i += 1;

            String currentString = encryptedString.substring(i, i + currentByteSize);
            int pass = -1;

            while (true) {
                // Code that decrypt current iteration string
                char[] stringChars = xorChars(currentString);
                String decryptedString = decodeString(stringChars);

                switch (pass) {
                    case 0:
                        uncryptedStrings[currentStringsIndex++] = decryptedString;

                        // Index used to go trough the encrypted string
                        if ((i += currentByteSize) < byteSize) {
                            currentByteSize = encryptedString.charAt(i);
                            break;
                        }
                        // Ends both loops
                        break outer;
                    default:
                        // Store the decrypted string
                        uncryptedStrings[currentStringsIndex++] = decryptedString;

                        if ((i += currentByteSize) < byteSize) {
                            currentByteSize = encryptedString.charAt(i);
                            continue outer;
                        }
// Reinitializing variables for the second block of encrypted data
                        encryptedString = "\u000e\u0018 b\u0010\u0006\u0004 \u0018 l_\u0004a\u000f$c";
                        byteSize = encryptedString.length();
                        currentByteSize = 0xc;
                        i = -1;
                        break;
                }

                // Assign next string
                i += 1;
                currentString = encryptedString.substring(i, i + currentByteSize);
                pass = 0;
            }
        }


        strings = uncryptedStrings;
        configs = new HashMap<String, ConfigFile>();
    }
	
	private static String decodeString(char[] input) {
        String result;
        char[] collectedData_char = input;

        // XOR with a repeating seven-value key
        for(int i = 0, o = (collectedData_char = collectedData_char).length; o > i; ++i) {
            collectedData_char = collectedData_char;
            int x = i;
            
            char current = collectedData_char[x];
            char xorKey;
            switch (i % 7) {
                case 0:
                    xorKey = 79;
                    break;
                case 1:
                    xorKey = 118;
                    break;
                case 2:
                    xorKey = 73;
                    break;
                case 5:
                    xorKey = 114;
                    break;
                case 4:
                    xorKey = 113;
                    break;
                case 3:
                    xorKey = 15;
                    break;
                default:
                    xorKey = 118;
            }
            
            collectedData_char[x] = (char)(current ^ xorKey);
        }
        result = new String(collectedData_char);
        return result.intern();
    }
}
