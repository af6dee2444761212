package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SlotCommand implements SubCommand {
    @Override
    public String getName2() {
        return messages[12];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(messages[8]);
            return;
        }
        if (!PlayerSelections.selections.containsKey((Player) sender)) {
            sender.sendMessage(messages[14]);
            return;
        }
        if (args.length != 2) {
            sender.sendMessage(messages[3]);
            return;
        }
        if (!Animatronics.isInteger(args[1])) {
            sender.sendMessage(messages[2] + args[1] + messages[9]);
            return;
        }
        if (Integer.parseInt(args[1]) < 6) {
            sender.sendMessage(messages[4]);
            return;
        }
        ConfigFile content = PoseStorage.getConfig(PlayerSelections.selections.get(sender));

        int slot = Integer.parseInt(args[1]) / content.getStringList(messages[0] + PlayerSelections.selections.get(sender) + messages[7]).size();

        String selected = PlayerSelections.selections.get((Player) sender);
        if (Animatronics.getInstance().pendingNames.contains(selected)) {
            sender.sendMessage(messages[11] + PlayerSelections.selections.get(sender)
                    + messages[13]);
        }else{
            CommandManager.refresh(selected);
            sender.sendMessage(messages[1] + PlayerSelections.selections.get(sender) + messages[10] + args[1] + messages[6]);
        }

        content.set(messages[0] + PlayerSelections.selections.get((Player) sender) + messages[5], slot);
        content.save();

    }

    private static final String[] messages;

    // Decodes the packed, length-prefixed message table
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\f';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(prepare(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = ' ';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 30;
                    break;
                case 4:
                    key = 127;
                    break;
                case 5:
                    key = 48;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
