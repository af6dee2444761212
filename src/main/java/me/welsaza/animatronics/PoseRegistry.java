package me.welsaza.animatronics;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class PoseRegistry {


    public static HashMap<String, FramePose> poses;

    public static Location getLocation(String aName) {
        return loadLocation(aName, 1);
    }
    public static Location loadLocation(String aName, int index) {

        boolean flag = me.welsaza.animatronics.Animatronics.controlFlag;

        ConfigFile config = PoseStorage.getConfig(aName);
        if (!flag && config == null) return null;

        if (config.contains(strings[2] + aName + "." + index + strings[4])) return new Location(Bukkit.getWorld(config.getString(strings[2] + aName + "." + index + strings[4])), config.getDouble(strings[2] + aName + "." + index + strings[5]), config.getDouble(strings[2] + aName + "." + index + strings[6]), config.getDouble(strings[2] + aName + "." + index + strings[0]), (float)config.getDouble(strings[2] + aName + "." + index + strings[3]), 0);


        return null;
    }

    public static void applyPose(ArmorStand entity, String name, int index) {
        HashMap<String, FramePose> poseCache = poses;
        int whichCode = me.welsaza.animatronics.Animatronics.controlFlag?0:1;
        String getCondition = name + strings[1] + index;
        if (whichCode != 0) {
            if (poseCache.containsKey(getCondition)) {
                poses.get(getCondition).applyPose(entity);
                return;
            }
        }
        else {
            poses.get(getCondition).applyPose(entity);
        }
        new FramePose(name, index).applyPose(entity);
    }


    private static final String[] strings;

    private static char[] xorChars(String input) {

        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 92;
        }
        return chars;

    }

    static {
        String[] uncryptedStrings = new String[7];
        int currentStringsIndex = 0;

        // Initializing string
        String encryptedString = "mC\u0001<\u000c\u0002wG0Zs.,wG>\u0015\u0004m@O*\u0006mNA/Wc";
        int byteSize = encryptedString.length();

        // Initializing indexes used for loop
        char currentByteSize = 0x2;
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
                        encryptedString = "mA\u0002m@";
                        byteSize = encryptedString.length();
                        currentByteSize = 0x2;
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
        poses = new HashMap<>();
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
                case 6:
                    xorKey = 92;
                    break;
                case 1:
                    xorKey = 25;
                    break;
                case 5:
                    xorKey = 7;
                    break;
                case 2:
                    xorKey = 46;
                    break;
                case 3:
                    xorKey = 93;
                    break;
                case 4:
                    xorKey = 59;
                    break;
                default:
                    xorKey = 67;
            }
            
            collectedData_char[x] = (char)(current ^ xorKey);
        }
        result = new String(collectedData_char);
        return result.intern();
    }
}
