package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseRegistry;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class ResetCommand implements SubCommand {
    private static final String[] s;

    @Override
    public String getName() {
        return s[6];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(args.length == 2){
            if(PoseStorage.exists(args[1])){
                if(Animatronics.getInstance().playCounts.containsKey(args[1])) sender.sendMessage(s[1]);
                else if(Animatronics.getInstance().runningNames.contains(args[1])) sender.sendMessage(s[4]);
                else {
                    ArmorStand stand = PlayerSelections.getStand(args[1]);
                    if (stand != null) {
                        stand.teleport(PoseRegistry.getLocation(args[1]));
                        PoseRegistry.applyPose(stand, args[1], 1);
                    }
                    else {
                        Animatronics.getConsoleSender().sendMessage(s[5]);
                        sender.sendMessage(s[2]);
                    }
                }
            }
            else sender.sendMessage(s[3]);
        }
        else if(sender instanceof Player) {
            if (PlayerSelections.selections.containsKey((Player) sender)) {
                String animatronic = PlayerSelections.selections.get((Player) sender);
                ArmorStand stand = PlayerSelections.getStand(animatronic);
                if (stand == null) {
                    sender.sendMessage(s[2]);
                    return;
                }
                stand.teleport(PoseRegistry.getLocation(animatronic));
                PoseRegistry.applyPose(stand, animatronic, 1);
            } else {
                sender.sendMessage(s[0]);
            }
        }
        else sender.sendMessage(s[0]);
    }

    // Unpacks the encoded string table: each chunk is prefixed by its length
    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "\u00b6vwh\u0005t|1|Q!D<x\u007f|O;\u0016vjta\u0002'\nrtt+&\u00b6vvs\r`9p{Kv\u0005gk~{KxDzj1tNi\u0001r}h5Rw\u0005jp\u007fr\u000c";
        int packedLength = packed
                .length();
        char chunkLength = '\u001e';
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
                        packed = "\u00b6vvs\r`9p{Kv\u0005gk~{KxC`9pgOt\u00163jetL\u007fDpvdyF;\n|m1wG;\u0002|l\u007fq\u0019;\rg9|t[;\u0006v9cpOt\u0012v}=5MiDzmb5Ut\u0016\u007f}1`Lw\u000br}tq\u000c(\u00b6vltDrwxxCo\u0016|wxv\u0002~\u001czjef\u0002n\nw|c5Vs\u0005g9\u007ftO~J:\u00b6vvs\r`9p{Kv\u0005gk~{KxDzj1gWu\nzwv5\no\u000bt~}pF;\u000b}0*5Qo\u000bc9xa\u0002}\raje;CP{Kv\u0005gk~{Kx\u0017)9e}G;\u0005at~g\u0002h\u0010rwu5M}Drw1tLr\u0009rmczLr\u00073z~`N\u007fD}ve5@~Duvd{F5\u0005cpQ~\u0010";
                        packedLength = packed
                                .length();
                        chunkLength = '^';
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
                    wtf[i] ^= 21;break;
                }
                case 2:{
                    wtf[i] ^= 34;break;
                }
                case 3:{
                    wtf[i] ^= 27;break;
                }
                case 4:{
                    wtf[i] ^= 100;break;
                }
                case 5:{
                    wtf[i] ^= 19;break;
                }
                case 6:{
                    wtf[i] ^= 25;break;
                }
                case 0:{
                    wtf[i] ^= 17;break;
                }
            }
        }
        final String info = new String(wtf);
        return info.intern();
    }
}
