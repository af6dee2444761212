package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PageCommand implements SubCommand {

    private static final String[] messages;


    // Decodes the message table from length-prefixed encoded chunks
    static {
        String[] decodered = new String[20];
        int idx = 0;
        String encoded = "";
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
                        encoded = "";
                        len = encoded.length();
                        key = 37;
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
    public String getName2() {
        return messages[11];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            if (args.length == 2) {
                if (Animatronics.isInteger(args[1])) {
                    if (Integer.parseInt(args[1]) >= 1 ) {
                        if (PlayerSelections.selected.containsKey((Player) sender)) {
                            String standName = PlayerSelections.selected.get((Player) sender);
                            if (Animatronics.getInstance().pendingNames.contains(standName)) {
                                sender.sendMessage(messages[8] + standName + messages[12]);
                            } else {
                                CommandManager.ensureStandConfig(standName);
                                ConfigFile config = PoseStorage.getConfig(PlayerSelections.selected.get((Player) sender));
                                config.set(messages[16] + PlayerSelections.selected.get((Player) sender) + messages[9], Integer.parseInt(args[1]));
                                config.save();
                                sender.sendMessage(messages[19] + standName + messages[6] + args[1] + messages[17]);
                            }
                        } else {
                            sender.sendMessage(messages[18]);
                        }
                    } else {
                        sender.sendMessage(messages[13]);
                    }
                } else {
                    sender.sendMessage(messages[2] + args[1] + messages[1]);
                }
            } else if (args.length == 3) {
                if (Animatronics.isInteger(args[1])) {
                    if (Animatronics.isInteger(args[2])) {
                        if (Integer.parseInt(args[1]) >= 1) {
                            if (PlayerSelections.selected.containsKey(sender)) {
                                if (PoseStorage.getConfig(PlayerSelections.selected.get(sender)).contains(messages[16] + PlayerSelections.selected.get(sender) + "" + args[2])) {
                                    String standName = PlayerSelections.selected.get(sender);
                                    if (Animatronics.getInstance().pendingNames.contains(standName)) {
                                        sender.sendMessage(messages[8] + standName + messages[12]);
                                    } else {
                                        clearPage(standName, Integer.parseInt(args[2]), Integer.parseInt(args[1]));
                                        sender.sendMessage(messages[7] + args[2] + messages[5] + (Integer.parseInt(args[2]) + 1) + messages[6] + args[1] + messages[17]);
                                    }
                                } else {
                                    sender.sendMessage(messages[10] + args[2] + messages[15]);
                                }
                            } else {
                                sender.sendMessage(messages[18]);
                            }
                        } else {
                            sender.sendMessage(messages[13]);
                        }
                    } else {
                        sender.sendMessage(messages[2] + args[2] + messages[1]);
                    }
                } else {
                    sender.sendMessage(messages[2] + args[1] + messages[1]);
                }
            } else {
                sender.sendMessage(messages[3]);
            }
        } else {
            sender.sendMessage(messages[4]);
        }
    }

    public static void clearPage (String standName, int pageNumber, int amount) {
        PlayerSelections.pageData.remove(standName + messages[0] + pageNumber);
        PlayerSelections.pageData.remove(standName + messages[0] + (pageNumber + 1));

        PlayerSelections.pageData.remove(standName + messages[14] + pageNumber);
        PlayerSelections.pageData.remove(standName + messages[14] + (pageNumber + 1));

        ConfigFile config = PoseStorage.getConfig(standName);
        config.set(messages[16] + standName + "" + pageNumber + messages[9], amount);
        config.save();
    }


    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) chars[0] ^= 29;
        return chars;
    }
    private static String decodeXor(char[] encrypted) {
        char[] decrypted = encrypted;
        int len = encrypted.length; int i = 0; int key;
        while (len > i) {
            decrypted[i] = (char)(encrypted[i] ^ (key = switch (i % 7) {
                case 0 -> (5);
                case 1 -> (6);
                case 2 -> (110);
                case 3 -> (34);
                case 4 -> (21);
                case 5 -> (104);
                default -> (29);
            }));
            len = len; i++;
        }
        return new String(decrypted).intern();
    }
}
