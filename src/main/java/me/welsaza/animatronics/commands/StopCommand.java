package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;

public class StopCommand implements SubCommand {


    private static final String[] messages;


    // Decodes the message table from length-prefixed encoded chunks
    static {
        String[] decodered = new String[4];
        int idx = 0;
        String encoded = "#\r\u00080\u001a\u00f7\u001a23\u0015+\u0012jYH!\u001a%\u001ap\n\u0013/\u0004lK>\u0018\n%J";
        int len = encoded.length();
        char key = 4;
        int offset = -1;
        outer:
        while (true) {
            String part = encoded.substring(++offset, offset + key);
            int phase = -1;
            while (true) {
                String enc = decodeXor(toXorChars(part));
                switch (phase) {
                    case 0:
                        decodered[idx++] = enc;
                        if ((offset += key) < len) {
                            key = encoded.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        decodered[idx++] = enc;
                        if ((offset += key) < len) {
                            key = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "\u00f7\u001a3(\u00158W1\u0017\u000e-\u00158\u0005?\u0017\u000e#T%\u0004p\u0017\u00084T>\u0002>\u0017\u000e.\u0013b(\u00f7\u001a)/T-\u00199\u0014\u00064\u0006#\u00199\u001aG%\u000c%\u0004$\nG5\u001a(\u0012\"Y\u0013(\u00158W>\u0018\n%Z";
                        len = encoded.length();
                        key = 34;
                        offset = -1;
                        break;
                }
                part = encoded.substring(++offset, offset + key);
                phase = 0;
            }
        }
        messages = decodered;
    }

    @Override
    public String getName() {
        return messages[0];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(messages[1]);
            return;
        }
        if (PoseStorage.exists(args[1])) {
            Animatronics plugin = Animatronics.getInstance();
            if (plugin.playCounts.containsKey(args[1])) {
                plugin.runningNames.remove(args[1]);
            } else {
                if (plugin.runningNames.contains(args[1])) {
                    plugin.runningNames.remove(args[1]);
                } else {
                    sender.sendMessage(messages[2]);
                    return;
                }
            }
            PlayerSelections.stopRequested.put(args[1], true);
            plugin.playCounts.remove(args[1]);
        } else {
            sender.sendMessage(messages[3]);
        }
    }


    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) chars[0] ^= 119;
        return chars;
    }
    private static String decodeXor(char[] encrypted) {
        char[] decrypted = encrypted;
        int len = encrypted.length; int i = 0; int key;
        while (len > i) {
            decrypted[i] = (char)(encrypted[i] ^ (key = switch (i % 7) {
                case 0 -> (80);
                case 1 -> (121);
                case 2 -> (103);
                case 3 -> (64);
                case 4 -> (116);
                case 5 -> (76);
                default -> (119);
            }));
            len = len; i++;
        }
        return new String(decrypted).intern();
    }
}
