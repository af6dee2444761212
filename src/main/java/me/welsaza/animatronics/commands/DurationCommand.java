package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DurationCommand implements SubCommand {
    @Override
    public String getName() {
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

        int slot = Integer.parseInt(args[1]) / Math.max(1, content.getStringList(messages[0] + PlayerSelections.selections.get(sender) + messages[7]).size());

        String selected = PlayerSelections.selections.get((Player) sender);
        if (Animatronics.getInstance().runningNames.contains(selected)) {
            sender.sendMessage(messages[11] + PlayerSelections.selections.get(sender)
                    + messages[13]);
        }else{
            DeleteCommand.unregister(selected);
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
        String packed = "74ts\u001eD\\\u00194t}Q";
        int packedLength = packed.length();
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
                        packed = "\u00d1;Yk\rQZ\u001f5s>\u0010V\u000e\u00194x>\u0019EB\u001azok\u0011\u0010A\u0010z\u00ba{\u0004\u00d19\u00ba{\u001f\u00d19Hm\u001eWKLz2\u007f\u0011YCV>hl\u001eDG\u00194=\"\u000bYM\u001d)#(\u00d19Iv\u001a\u0010J\u0003(|j\u0016_@V7hm\u000b\u0010L\u0013z|j_\\K\u0017)i>I\u0010Z\u001f9vmQ\u0006X\u0009m{\u001aT\u0009\u00d1;=j\u0016SE\u0005t\u0008X\u001fsj\rYK\u0005$\u00d19Rp\u0013I\u000e\u00066|g\u001aB]V9|p_E]\u0013ziv\u0016C\u000e\u00155ps\u001e^JX\u0019\u00d19=w\u000c\u0010@\u0019.=\u007f_GF\u00196x>\u0011EC\u0014?o0\u000c\u00d1;=m\u001aD\u000e\u00025=\u00b9\u001a\u0010\u00d1m\\p\u0016]O\u0002(rp\u0016S\u000e\u00d1?\u0008\u0012/o\u007f\u000bYA\u0018L\u00d1m=w\u000c\u0010\\\u00034sw\u0011W\u0014V.u{_^K\u0001zyk\rQZ\u001f5s>\u0016C\u000e\u0005;k{\u001b\u0010O\u0018>=\u007f\u000f@B\u001f?n>\u001eVZ\u0013(=\u007f_CK\u0004,xl_BK\u0005.|l\u000b\u001e9\u00d19Sq_Q@\u001f7|j\r_@\u001f9=m\u001a\\K\u0015.xzQ\u0010{\u0005?=1\u001e^G\u001bzn{\u0013UM\u0002z!p\u001e]KHz{w\rCZX";
                        packedLength = packed.length();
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
