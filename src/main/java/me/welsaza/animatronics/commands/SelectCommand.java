package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SelectCommand implements SubCommand {
    private static final String[] s;


    @Override
    public String getName2() {
        return s[2];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(s[0]);
            return;
        }
        if (sender instanceof Player) {
            if (args[1].contains("")) {
                sender.sendMessage(s[8]);
            } else if (PoseStorage.exists2(args[1])) {
                if (PlayerSelections.selections.containsKey((Player) sender)) {
                    sender.sendMessage(s[5] + PlayerSelections.selections.get((Player) sender) + s[4]);
                    PlayerSelections.selections.remove((Player) sender);
                }
                PlayerSelections.selections.put((Player) sender, args[1]);
                sender.sendMessage(s[3] + args[1] + s[6]);
            } else {
                if (PlayerSelections.selections.containsKey((Player) sender)) {
                    sender.sendMessage(s[5] + PlayerSelections.selections.get((Player) sender) + s[4]);
                    PlayerSelections.selections.remove((Player) sender);
                }
                PlayerSelections.selections.put((Player) sender, args[1]);
                sender.sendMessage(s[1] + args[1] + s[6]);
            }
        } else sender.sendMessage(s[7]);
    }

    // Unpacks the encoded string table: each chunk is prefixed by its length
    static {
        String[] decoded = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0019';
        int offset = -1;
        outer: while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(toCharsWithKey(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        s = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '2';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toCharsWithKey(final String key) {
        final char[] wtf = key.toCharArray();
        if (wtf.length < 2) {
            wtf[0] ^= 0x57;
        }
        return wtf;
    }

    private static String decode(final char[] wtf) {
        for (int i = 0, len = wtf.length; i < len;i++) {
            switch (i % 7) {
                case 1:{
                    wtf[i] ^= 4;break;
                }
                case 2:{
                    wtf[i] ^= 81;break;
                }
                case 3:{
                    wtf[i] ^= 109;break;
                }
                case 4:{
                    wtf[i] ^= 23;break;
                }
                case 5:{
                    wtf[i] ^= 112;break;
                }
                case 6:{
                    wtf[i] ^= 87;break;
                }
                case 0:{
                    wtf[i] ^= 106;break;
                }
            }
        }
        final String info = new String(wtf);
        return info.intern();
    }
}
