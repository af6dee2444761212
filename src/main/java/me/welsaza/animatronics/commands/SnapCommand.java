package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SnapCommand implements SubCommand {
    private static final String[] s;


    @Override
    public String getName() {
        return s[6];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(sender instanceof Player) {
            if (PlayerSelections.selections.containsKey((Player) sender)) {
                if(args.length != 2) {
                    sender.sendMessage(s[1]);
                } else if(Animatronics.isBoolean(args[1])) {
                    Boolean substate = Boolean.valueOf(args[1]);
                    String hoba = (substate ? s[11] : s[0]);
                    sender.sendMessage(s[4] + PlayerSelections.selections.get(sender) + s[2] + hoba + s[8]);
                    ConfigFile config = PoseStorage.getConfig(PlayerSelections.selections.get(sender));
                    if (config.contains(s[7] + PlayerSelections.selections.get((Player) sender) + s[9]) && substate.equals(false))
                        config.set(s[7] + PlayerSelections.selections.get((Player) sender) + s[9], null);
                    else config.set(s[7] + PlayerSelections.selections.get((Player) sender) + s[9], substate);
                    config.save();
                } else {
                    sender.sendMessage(s[3] + args[1] + s[12]);
                }
            } else {
                sender.sendMessage(s[10]);
            }
        } else {
            sender.sendMessage(s[5]);
        }
    }

    // Unpacks the encoded string table: each chunk is prefixed by its length
    static {
        String[] decoded = new String[13];
        int count = 0;
        String packed = "G8j1N\u0007|G \u00842L#M\u000c|\u0019q61B\u0002t\u0003\"w1\\K%W#l5P\rxO\"|n\u000c\u0084099_KwL&9\u00f7I\u0004\u00842\u00be5\u0010\u00840J>M\u001biJ?~pC\r9\u00844$\u00842V>@\u00129S=x)I\u0019j\u00032x>\u000c\u001ejFqm8E\u00189@>t=M\u0005}\r\u0004P?x \u000cb?p=M\u001fkL?p3\u0002\u0003\u008407\u0005\r\u0002w1\\9\u00842W?\u000c\nwJ<x$^\u0004wJ29#I\u0007|@%|4\u0002KLP49\u007fM\u0005pNqj5@\u000ezWq%>M\u0006|\u001dq\u007f9^\u0018m\r";
        int packedLength = packed
                .length();
        char chunkLength = '\b';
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
                        packed = "F?x2@\u000e}\u0018\u0084299_KwL%9$^\u001e|\u0003>kpJ\nuP47";
                        packedLength = packed.length();
                        chunkLength = '\u0007';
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
            wtf[0] ^= 0x19;
        }
        return wtf;
    }

    private static String decode(final char[] wtf) {
        for (int i = 0, len = wtf.length; i < len;i++) {
            switch (i % 7) {
                case 1:{
                    wtf[i] ^= 81;break;
                }
                case 2:{
                    wtf[i] ^= 25;break;
                }
                case 3:{
                    wtf[i] ^= 80;break;
                }
                case 4:{
                    wtf[i] ^= 44;break;
                }
                case 5:{
                    wtf[i] ^= 107;break;
                }
                case 6:{
                    wtf[i] ^= 25;break;
                }
                case 0:{
                    wtf[i] ^= 35;break;
                }
            }
        }
        final String info = new String(wtf);
        return info.intern();
    }
}
