package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelayCommand implements SubCommand {

    private static final String[] messages;


    // Decodes the message table from length-prefixed encoded chunks
    static {
        String[] decodered = new String[20];
        int idx = 0;
        String encoded = "Z`\u0019F\u0019\u00a2eNKfHsjrNC5\u001fujj\u000b\u0002{\u001dpgc\u001c\u000c\u0004\u00a2e\u00c9G$\u00a2e;Qt\u000fx?&AC{\u0001p%b\u000bNt\u0011=9r\u0007A~\u001b#%]\u0008Pt\u0005xX$\u00a2e!Ly\u0011=uj\u000f[p\u001an%e\u000fL5\u001dn`&\u001aJ|\u001b=fi\u0003Ot\u0006y+\u0008\u00a2gNVzH\u00ba`\u000c\u00a2gNQp\u001c=qiN\u0085p\u0015\u00a2g*Gy\u0009d%`\u001cMxH{wg\u0003G5\u00cfx\u0010\u00a2e/L|\u0005|qt\u0001L|\u000b=\u00a2c\u0006+U\u001eGp\u000c\n\u00a2e(Pt\u0005x%\u00a1\u000b\u0005ac\u0002Cl#\u00a2eNKfHoph\u0000K{\u000f&%r\u0001Er\u0004x%o\u001a\u0002z\u000e{%`\u0007Pf\u001c3";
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
                        encoded = "\u00a2e:JpHy`j\u000f[5\u0005hvrN@pHrkcNV|\u000bv%i\u001c\u0002x\u0007o`(\u0004Zt\u000bT\u0012\u00a2eNFz\rn%h\u0001V5\relu\u001a\u000c\u000cDh\u0007Ot\u001cojh\u0007A;\u0009\u00a2gNV|\u000bvv(9\u00a2e M5\u0009slk\u000fVg\u0007sleNQp\u0004xfr\u000bF;HHvcN\rt\u0006th&\u001dGy\r~q&RLt\u0005x;&\u0008Kg\u001bi+ \u00a2g*Gy\u0009d%d\u000bVb\rxk&\u001aJpH{wg\u0003GfHrc&\u00c9G";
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
    public String getName() {
        return messages[11];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            if (args.length == 2) {
                if (Animatronics.isInteger(args[1])) {
                    if (Integer.parseInt(args[1]) >= 1 ) {
                        if (PlayerSelections.selections.containsKey((Player) sender)) {
                            String standName = PlayerSelections.selections.get((Player) sender);
                            if (Animatronics.getInstance().runningNames.contains(standName)) {
                                sender.sendMessage(messages[8] + standName + messages[12]);
                            } else {
                                DeleteCommand.unregister(standName);
                                ConfigFile config = PoseStorage.getConfig(PlayerSelections.selections.get((Player) sender));
                                config.set(messages[16] + PlayerSelections.selections.get((Player) sender) + messages[9], Integer.parseInt(args[1]));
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
                            if (PlayerSelections.selections.containsKey(sender)) {
                                if (PoseStorage.getConfig(PlayerSelections.selections.get(sender)).contains(messages[16] + PlayerSelections.selections.get(sender) + "." + args[2])) {
                                    String standName = PlayerSelections.selections.get(sender);
                                    if (Animatronics.getInstance().runningNames.contains(standName)) {
                                        sender.sendMessage(messages[8] + standName + messages[12]);
                                    } else {
                                        setFrameDelay(standName, Integer.parseInt(args[2]), Integer.parseInt(args[1]));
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

    public static void setFrameDelay (String standName, int frame, int ticks) {
        PlayerSelections.stepCache.remove(standName + messages[0] + frame);
        PlayerSelections.stepCache.remove(standName + messages[0] + (frame + 1));

        PlayerSelections.stepCache.remove(standName + messages[14] + frame);
        PlayerSelections.stepCache.remove(standName + messages[14] + (frame + 1));

        ConfigFile config = PoseStorage.getConfig(standName);
        config.set(messages[16] + standName + "." + frame + messages[9], ticks);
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
