package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SelectCommand implements SubCommand {
    private static final String[] s;


    @Override
    public String getName() {
        return s[2];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(s[0]);
            return;
        }
        if (sender instanceof Player) {
            if (args[1].contains(".")) {
                sender.sendMessage(s[8]);
            } else if (PoseStorage.exists(args[1])) {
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
        String packed = "\u00cdg\u0004\u001erPx\u000bj8\u00007\u00032\u0006a2\u00197L9\u000bi4S\u0014\u00cde\u001f\u0008`P6\u0004m<\u000cc\u00028\u0004m2M\u00b0\u0015\u0006\u0019a=\u0008t\u0004\u0010\u00cde\u0010\u0003~\u001d6\u001ev>\u0003~\u0013w\u00cda\u0003\u00cd3\u007f\u000f\u00cd3\u0015\u0008d\u0015;\u000fg%\u0008sP\u00f0\u000f\u000c\u00cdeq\u001er\u001c2\u0009p4\u00099$\u00cdg\u001e\u0003{\u0009w\u001ah0\u0014r\u0002$Jg0\u00037\u0005$\u000f$%\u0005~\u0003w\u0009k<\u0000v\u001e3D";
        int packedLength = packed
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
                        packed = "\u00cdg\u0010\u00037\u00119\u0003i0\u0019e\u001f9\u0003gv\u001e7\u001e6\u0007aq\u0000v\u0009w\u0004k%Mt\u001f9\u001ee8\u00037\u0011w\u000ek%M?^~D";
                        packedLength = packed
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
