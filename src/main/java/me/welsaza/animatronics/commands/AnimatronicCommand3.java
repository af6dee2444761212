package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;

public class AnimatronicCommand3 implements SubCommand {
    @Override
    public String getName2() {
        return messages[7];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Animatronics.getInstance().started) {
            sender.sendMessage(messages[16]);
        } else if (args.length == 2 || args.length == 3) {
            if (me.welsaza.animatronics.PoseStorage.exists2(args[1])) {
                if (!Animatronics.getInstance().spawnCounts.containsKey(args[1])) {
                    if (args.length == 3) {
                        if (args[2].equalsIgnoreCase(messages[4])) {
                            if (Animatronics.getInstance().pendingNames.contains(args[1]))
                            {
                                despawn(args[1],sender);
                                return;
                            }
                            sender.sendMessage(messages[12]);
                            return;
                        }
                        if (args[2].equalsIgnoreCase(messages[6])) {
                            if (Animatronics.getInstance().pendingNames.contains(args[1])) {
                                sender.sendMessage(messages[1]);
                            } else {
                                spawn(args[1], sender);
                            }
                        }
                        return;
                    }
                    if(Animatronics.getInstance().pendingNames.contains(args[1])){
                        despawn(args[1],sender);
                    }else{
                        spawn(args[1],sender);
                    }
                } else {
                    sender.sendMessage(messages[9]);
                }
            } else {
                sender.sendMessage(messages[15]);
            }
        } else {
            sender.sendMessage(messages[11]);
        }
    }

    private void spawn(String result, CommandSender sender) {
        ConfigFile content = PoseStorage.getConfig(result);

        if (content.getStringList(messages[8] + result + messages[0]).size() < 1) {
            sender.sendMessage(messages[10]);
            return;
        }

        Animatronics.getInstance().pendingNames.add(result);
        ArmorStand target = null;
        if (content.contains(messages[8] + result + messages[14])) {
            target = PlayerSelections.getNamedStand(result);
        } else {
            target = PlayerSelections.getStand(result);
        }
        if (target == null) {
            Animatronics.getConsoleSender2().sendMessage(messages[2]);
            sender.sendMessage(ChatColor.RED + messages[2]);
            return;
        }
        if (content.contains(messages[8] + result + messages[14])) {
            PlayerSelections.applyStandOnce(target, result, 1);
        } else {
            PlayerSelections.applyStand(target, result, 1);
        }

        sender.sendMessage(messages[5] + result + messages[3]);

    }

    private void despawn(String result, CommandSender sender) {
        Animatronics.getInstance().pendingNames.remove(result);
        sender.sendMessage(messages[13] + result + messages[3]);
    }


    private static final String[] messages;

    // Decodes the packed, length-prefixed message table
    static {
        String[] decoded = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\b';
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
                        chunkLength = '(';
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
            chars[0] ^= 0x67;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 19;
                    break;
                case 4:
                    key = 38;
                    break;
                case 5:
                    key = 8;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
