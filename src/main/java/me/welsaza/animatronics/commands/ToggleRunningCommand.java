package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;

public class ToggleRunningCommand implements SubCommand {
    @Override
    public String getName() {
        return messages[7];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Animatronics.getInstance().started) {
            sender.sendMessage(messages[16]);
        } else if (args.length == 2 || args.length == 3) {
            if (me.welsaza.animatronics.PoseStorage.exists(args[1])) {
                if (!Animatronics.getInstance().playCounts.containsKey(args[1])) {
                    if (args.length == 3) {
                        if (args[2].equalsIgnoreCase(messages[4])) {
                            if (Animatronics.getInstance().runningNames.contains(args[1]))
                            {
                                stop(args[1],sender);
                                return;
                            }
                            sender.sendMessage(messages[12]);
                            return;
                        }
                        if (args[2].equalsIgnoreCase(messages[6])) {
                            if (Animatronics.getInstance().runningNames.contains(args[1])) {
                                sender.sendMessage(messages[1]);
                            } else {
                                start(args[1], sender);
                            }
                        }
                        return;
                    }
                    if(Animatronics.getInstance().runningNames.contains(args[1])){
                        stop(args[1],sender);
                    }else{
                        start(args[1],sender);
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

    private void start(String result, CommandSender sender) {
        ConfigFile content = PoseStorage.getConfig(result);

        if (content.getStringList(messages[8] + result + messages[0]).size() < 1) {
            sender.sendMessage(messages[10]);
            return;
        }

        Animatronics.getInstance().runningNames.add(result);
        ArmorStand target = null;
        if (content.contains(messages[8] + result + messages[14])) {
            target = PlayerSelections.getLinkedStand(result);
        } else {
            target = PlayerSelections.getStand(result);
        }
        if (target == null) {
            Animatronics.getConsoleSender().sendMessage(messages[2]);
            sender.sendMessage(ChatColor.RED + messages[2]);
            return;
        }
        if (content.contains(messages[8] + result + messages[14])) {
            PlayerSelections.animateChain(target, result, 1, false);
        } else {
            PlayerSelections.animate(target, result, 1);
        }

        sender.sendMessage(messages[5] + result + messages[3]);

    }

    private void stop(String result, CommandSender sender) {
        Animatronics.getInstance().runningNames.remove(result);
        sender.sendMessage(messages[13] + result + messages[3]);
    }


    private static final String[] messages;

    // Decodes the packed, length-prefixed message table
    static {
        String[] decoded = new String[17];
        int count = 0;
        String packed = "\u0015\u000cWgTa\u0002H)\u009c*m{O{GZ'P~G|\u0015T'Pp\u0006a\u0014\u001b(UaCi\u0003BiM|Ao\u000b^-\u0019|H&7o!\\3Gz\nT;\u0019`Ri\u0009_iVu\u0006|\u000fR:\u0019rHa\nZ=K|Ha\u0004\u001b*VfJlGU&M3DmG]&L}B&\u0003\u009c(\u0017\u0003T/_%\u009c(z|H|\u000eU<VfU(\u0015N'WzHoGO<K}ClGT'\u0019uIzG\u009c,\u0002T'\u0006O&^tJm\u000cz'P~G|\u0015T'Pp\u00087\u009c*m{O{GZ'P~G|\u0015T'Pp\u0006a\u0014\u001b9Ur_a\u0009\\iKzA`\u0013\u001b'Vd\u001d(\u0014O&I3O|G] K`R&%\u009c*m{O{GZ'P~G|\u0015T'Pp\u0006`\u0006HiW|\u0006n\u0015Z$\\`\u0006q\u0002Og%\u009c*l`Go\u0002\u0001i\u0016rHa\n\u001b=VtAd\u0002\u001buWrKmY\u001b\u0012V}Zg\u0001]\u0014%\u009c*m{O{GZ'P~G|\u0015T'Pp\u0006a\u0014\u001b'Vg\u0006|\u0008\\.UvB(\u0008Ug&\u009c(z|H|\u000eU<VfU(\u0015N'WzHoGO<K}ClGT/_3@g\u0015\u001b\u00ee\\\u0009\u0015\u0005P}Mm\u0003o&";
        int packedLength = packed.length();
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
                        packed = "\u009c*w|\u0006i\u0009R$XgTg\u0009R*\u0019v^a\u0014O:\u0019fHl\u0002IiM{G|GU(Tv\u0008@\u009c*x}Oe\u0006O;V}Ok\u0014\u001b J3U|\u000eW%\u0019`Ri\u0015O Wt\u0006}\u0017\u0000iMa_(\u0006\\(P}\u0006a\u0009\u001b(\u0019uC\u007fGH,Z|Hl\u0014\u0015";
                        packedLength = packed.length();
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
