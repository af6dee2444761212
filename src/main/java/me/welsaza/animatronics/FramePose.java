package me.welsaza.animatronics;

import org.bukkit.entity.ArmorStand;
import org.bukkit.util.EulerAngle;

public class FramePose {
    protected String name;
    protected int index;

    protected EulerAngle headPose;
    protected EulerAngle bodyPose;
    protected EulerAngle leftArmPose;
    protected EulerAngle rightArmPose;
    protected EulerAngle leftLegPose;
    protected EulerAngle rightLegPose;


    public FramePose(String name, int index) {
        this.name = name;
        this.index = index;

        load();
    }

    public void load() {


        ConfigFile config = PoseStorage.getConfig(name);

        headPose = new EulerAngle(config.getDouble(strings[14] + name + "." + index + strings[17]), config.getDouble(strings[14] + name + "." + index + strings[6]), config.getDouble(strings[14] + name + "." + index + strings[15]));
        bodyPose = new EulerAngle(config.getDouble(strings[14] + name + "." + index + strings[9]), config.getDouble(strings[14] + name + "." + index + strings[2]), config.getDouble(strings[14] + name + "." + index + strings[19]));
        leftArmPose = new EulerAngle(config.getDouble(strings[14] + name + "." + index + strings[18]), config.getDouble(strings[14] + name + "." + index + strings[13]), config.getDouble(strings[14] + name + "." + index + strings[8]));
        rightArmPose = new EulerAngle(config.getDouble(strings[14] + name + "." + index + strings[4]), config.getDouble(strings[14] + name + "." + index + strings[10]), config.getDouble(strings[14] + name + "." + index + strings[1]));
        leftLegPose = new EulerAngle(config.getDouble(strings[14] + name + "." + index + strings[5]), config.getDouble(strings[14] + name + "." + index + strings[0]), config.getDouble(strings[14] + name + "." + index + strings[7]));
        rightLegPose = new EulerAngle(config.getDouble(strings[14] + name + "." + index + strings[16]), config.getDouble(strings[14] + name + "." + index + strings[12]), config.getDouble(strings[14] + name + "." + index + strings[11]));

        PoseRegistry.poses.put(name + strings[3] + index, this);

        boolean flag = me.welsaza.animatronics.Animatronics.controlFlag;

        if (ConfigFile.checkValue != 0) {
            me.welsaza.animatronics.Animatronics.controlFlag = !flag;
        }

    }

    public void applyPose(ArmorStand armorStand) {
        armorStand.setHeadPose(this.headPose);
        armorStand.setBodyPose(this.bodyPose);
        armorStand.setLeftArmPose(this.leftArmPose);
        armorStand.setRightArmPose(this.rightArmPose);
        armorStand.setLeftLegPose(this.leftLegPose);
        armorStand.setRightLegPose(this.rightLegPose);
    }

    public String getName() {
        return name;
    }
    private static final String[] strings;

    private static char[] xorChars(String input) {

        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 41;
        }
        return chars;

    }

    static {
        String[] uncryptedStrings = new String[20];
        int currentStringsIndex = 0;

        // Initializing string
        String encryptedString = "\u0000yNb";
        int byteSize = encryptedString.length();

        // Initializing indexes used for loop
        char currentByteSize = 0x4;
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
                        encryptedString = "\u0000gCa\u0004\u0000wFb\u0001$\u0004\u0000gCc\u0004\u0000yNc\u0004\u0000}Fb\u0004\u0000yNa\u0004\u0000yCa\u0004\u0000wFc\u0004\u0000gCb\u0004\u0000gNa\u0004\u0000gNb\u0004\u0000yCb\u000co[kV$m[A[kXk\u0004\u0000}Fa\u0004\u0000gNc\u0004\u0000}Fc\u0004\u0000yCc\u0004\u0000wFa";
                        byteSize = encryptedString.length();
                        currentByteSize = 0x4;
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
                case 1:
                    xorKey = 53;
                    break;
                case 2:
                    xorKey = 2;
                    break;
                case 3:
                    xorKey = 59;
                    break;
                case 0:
                    xorKey = 46;
                    break;
                case 5:
                    xorKey = 25;
                    break;
                case 4:
                    xorKey = 69;
                    break;
                default:
                    xorKey = 41;
            }
            
            collectedData_char[x] = (char)(current ^ xorKey);
        }
        result = new String(collectedData_char);
        return result.intern();
    }
}
