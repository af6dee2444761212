package me.welsaza.animatronics.commands;

import java.util.ArrayList;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class GroupCommand implements SubCommand {

    @Override
    public String getName() {
        return strings[19];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(strings[14]);
            return;
        }
        if (args[2].equalsIgnoreCase(strings[26])) {
            if (sender instanceof Player) {
                if (args.length != 4) {
                    sender.sendMessage(strings[18]);
                } else if (!PoseStorage.hasPose(args[3])) {
                    sender.sendMessage(strings[24]);
                } else if (args[1].contains("")) {
                    sender.sendMessage(strings[8]);
                } else {
                    FileConfiguration config = Animatronics.getInstance().getConfig();
                    ArrayList<String> list = (ArrayList<String>) config.getStringList(strings[16] + args[1]);
                    list.add(args[3]);
                    Animatronics.getInstance().getConfig().set(strings[16] + args[1], list);
                    Animatronics.getInstance().saveConfig();
                    sender.sendMessage(strings[11]);
                }
            } else {
                sender.sendMessage(strings[17]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[12])) {
            if (args.length != 3) {
                sender.sendMessage(strings[15]);
            } else if (args[1].contains("")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.despawnGroup(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[22]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[9])) {
            if (args.length != 3) {
                sender.sendMessage(strings[2]);
            } else if (args[1].contains("")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.spawnGroup(args[1], false);
                sender.sendMessage(strings[21] + args[1] + strings[4]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[28])) {
            if (args.length != 3) {
                sender.sendMessage(strings[2]);
            } else if (args[1].contains("")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.spawnGroup(args[1], true);
                sender.sendMessage(strings[21] + args[1] + strings[29]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[1])) {
            if (args.length != 3) {
                sender.sendMessage(strings[0]);
            } else if (args[1].contains("")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.unregisterGroup(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[20]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[7])) {
            if (args.length != 3) {
                sender.sendMessage(strings[30]);
            } else if (args[1].contains("")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.teleportGroup(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[25]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[6])) {
            if (args.length != 3) {
                sender.sendMessage(strings[23]);
            } else if (args[1].contains("")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.startGroupTask(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[3]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[13])) {
            if (sender instanceof Player) {
                if (args.length != 4) {
                    sender.sendMessage(strings[18]);
                } else if (!PoseStorage.hasPose(args[3])) {
                    sender.sendMessage(strings[24]);
                } else if (args[1].contains("")) {
                    sender.sendMessage(strings[8]);
                } else {
                    ArrayList<String> list = (ArrayList<String>) Animatronics.getInstance().getConfig().getStringList(strings[16] + args[1]);
                    if (list.contains(args[3])) {
                        list.remove(args[3]);
                        FileConfiguration config = Animatronics.getInstance().getConfig();
                        config.set(strings[16] + args[1], list);
                        Animatronics.getInstance().saveConfig();
                        sender.sendMessage(strings[10]);
                    } else {
                        sender.sendMessage(strings[27]);
                    }
                }
            } else {
                sender.sendMessage(strings[17]);
            }
            return;
        }
        sender.sendMessage(strings[14]);
    }

    private static char[] splitChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 24;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        char[] chars2 = chars;
        for (int i = 0, chars_length = chars2.length; i < chars_length; i++) {
            char value = chars2[i];
            int xor_key = switch (i % 7) {
                case 0: yield 95;
                case 1: yield 69;
                case 2: yield 11;
                case 3: yield 109;
                case 4: yield 61;
                case 5: yield 56;
                default: yield 24;
            };
            char xor_result = (char) (value ^ xor_key);
            chars2[i] = xor_result;
        }
        return new String(chars2).intern();
    }

    private static final String[] strings;

    // Decodes the string table from two length-prefixed encoded blocks
    static {
        String string;

        int longStringCount = 31;
        int longStringIndex = 0;
        String[] longStrings = new String[longStringCount];

        String fullString = "";
        char stringSeparator = 36;
        int fullStringLength = fullString.length();
        int pos1 = -1;
        boolean secondBlock = false;

        while (true) {
            pos1++;
            String preProcString = fullString.substring(pos1, pos1 + stringSeparator);
            char[] encodedChunk = splitChars(preProcString);
            string = xorDecode(encodedChunk);
            longStrings[longStringIndex++] = string;
            if ((pos1 += stringSeparator) < fullStringLength) {
                stringSeparator = fullString.charAt(pos1);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            fullString = "";
            fullStringLength = fullString.length();
            stringSeparator = '\u001f';
            pos1 = -1;
        }
        strings = longStrings;
    }
}
