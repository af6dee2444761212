package me.welsaza.animatronics.commands;

import java.util.List;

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
                } else if (!PoseStorage.exists(args[3])) {
                    sender.sendMessage(strings[24]);
                } else if (args[1].contains(".")) {
                    sender.sendMessage(strings[8]);
                } else {
                    FileConfiguration config = Animatronics.getInstance().getConfig();
                    List<String> list = config.getStringList(strings[16] + args[1]);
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
            } else if (args[1].contains(".")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.toggleGroup(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[22]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[9])) {
            if (args.length != 3) {
                sender.sendMessage(strings[2]);
            } else if (args[1].contains(".")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.playGroup(args[1], false);
                sender.sendMessage(strings[21] + args[1] + strings[4]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[28])) {
            if (args.length != 3) {
                sender.sendMessage(strings[2]);
            } else if (args[1].contains(".")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.playGroup(args[1], true);
                sender.sendMessage(strings[21] + args[1] + strings[29]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[1])) {
            if (args.length != 3) {
                sender.sendMessage(strings[0]);
            } else if (args[1].contains(".")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.stopGroup(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[20]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[7])) {
            if (args.length != 3) {
                sender.sendMessage(strings[30]);
            } else if (args[1].contains(".")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.resetGroup(args[1]);
                sender.sendMessage(strings[21] + args[1] + strings[25]);
            } else {
                sender.sendMessage(strings[5]);
            }
            return;
        }
        if (args[2].equalsIgnoreCase(strings[6])) {
            if (args.length != 3) {
                sender.sendMessage(strings[23]);
            } else if (args[1].contains(".")) {
                sender.sendMessage(strings[8]);
            } else if (Animatronics.getInstance().getConfig().contains(strings[16] + args[1])) {
                Animatronics.loadGroup(args[1]);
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
                } else if (!PoseStorage.exists(args[3])) {
                    sender.sendMessage(strings[24]);
                } else if (args[1].contains(".")) {
                    sender.sendMessage(strings[8]);
                } else {
                    List<String> list = Animatronics.getInstance().getConfig().getStringList(strings[16] + args[1]);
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

        String fullString = "\u00f8&N\u0015M]{+ oW\u001d\u0017y1,fMZJw*5+QZJw*55MNLw/\u0004,1d\u001d)\u00f8&^\u001e\\_}ee$\u000cSQu\u007f\"y\u0002HH8c\"y\u0002HH&\u007f5g\u000cDDj:3n\u001fN]\u0013\u00f8$+\u0004N\u0018z:,e\n\u001dTw>!n\u0009\u0013\u0012\u00f8$+\u0004N\u0018v02+\u001dQYa6+lC";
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
            fullString = "\u00f8&E\u0002\u001d_j00{MR^8+-j\u0019\u001dVy2 +\u0008EQk+6%\u00043*j\u0009\u0005- x\u0008I+\u00f8&JMZJw*5,\u001e\u001dVy2 +\u0000\\A81*\u007fM^Wv+$b\u0003\u001dY8;*\u007fM\u0015\u00161q\u0004/)j\u0014%\u00f8$J\u0003TUy+7d\u0003T[8- f\u0002K]|\u007f#y\u0002P\u0018l7 +\nOWm/k!\u00f8$J\u0003TUy+7d\u0003T[8>!o\u0008Y\u0018l0e\u007f\u0005X\u0018\u007f-*~\u001d\u0013\u0006+*l\nQ]\u0006- f\u0002K]R\u00f8&^\u001e\\_}ee$\u000cSQu\u007f\"y\u0002HH8c\"y\u0002HH&\u007f$o\u0009AJ}2*}\u0008AHt><w\u001fXN}-6n\u0011NLw/9\u007f\u0002Z_t:9y\u0008N]l#)d\u000cY\u0018C1$f\u0008`#\u00f8&^\u001e\\_}ee$\u000cSQu\u007f\"y\u0002HH8c\"y\u0002HH&\u007f1d\nZT}\u0007\u00187d\u0018MK6$\u00f8&D\u0003QA8/)j\u0014XJk\u007f&j\u0003\u001dMk:e\u007f\u0005TK8<*f\u0000\\V|q.\u00f8&^\u001e\\_}ee$\u000cSQu\u007f\"y\u0002HH8c\"y\u0002HH&\u007f$o\u0009AJ}2*}\u0008\u001d\u0004v>(nS\u000587d\u0018M\u0014\u00f8$+\u0005\\K8= n\u0003\u001dKl05{\u0008Y\u0016\n\u00f8$L\u001fRMh\u007f\u00e2n\u0014\u00f8$+\u0005\\K8= n\u0003\u001dLw8\"g\u0008Y\u0016!\u00f8&^\u001e\\_}ee$\u000cSQu\u007f\"y\u0002HH8c\"y\u0002HH&\u007f)d\u000cY\u001d\u00f8&E\u0002\u001dKm<-+\u000cSQu>1y\u0002SQ{\u007f s\u0004NLkq\u001d\u00f8$+\u0005\\K8= n\u0003\u001dJ}, \u007fMIW897j\u0000X\u0018)q\u0003>!o'\u00f8&_\u0005\\L8>+b\u0000\\Lj0+b\u000e\u001dQk\u007f+d\u0019\u001dQv\u007f1c\u0008\u001d_j00{C\u0007- }\u0008OK}\u0019\u00f8$+\u0004N\u0018h3$r\u0004S_86++\u001fXN}-6nC\"\u00f8&^\u001e\\_}ee$\u000cSQu\u007f\"y\u0002HH8c\"y\u0002HH&\u007f7n\u001eXL";
            fullStringLength = fullString.length();
            stringSeparator = '\u001f';
            pos1 = -1;
        }
        strings = longStrings;
    }
}
