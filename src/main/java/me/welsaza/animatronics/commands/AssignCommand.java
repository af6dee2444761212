package me.welsaza.animatronics.commands;

import java.util.List;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class AssignCommand implements SubCommand {

    private static final String[] s;

    // Unpacks the two length-prefixed, XOR-encoded message tables.
    static {
        String[] decoded = new String[13];
        int count = 0;
        String packed = "\u001e+juI6@d\u0008%\u0097\u0004VhC4A\nG,zL:I\u0010\u0006phK4J\u0010[mzO6\u001a\u0010[swC*ABY@\u0097\u0004BuK>ED\u0015luK0W\u0010\u000ep;Q'M\\\u000b#hV2VD\u000em|\u0002&T\u000bGwi[sEW\u0006ju\u0002:J\u0010\u0006#}G$\u0004C\u0002`tL7W\u001e:\u0097\u0004WsK \u0004Q\u0009jvC'V_\u0009jx\u0002:W\u0010\u0015vuL:JWG+oM4C\\\u0002g;M=\r\u000bGpoM#\u0004Y\u0013#}K!WDI(\u0097\u0004Mt\u00022JY\nboP<JY\u0004#~Z:WD\u0014#nL7ABGwsC'\u0004^\u0006n~\u000c@\u0097\u0004SiM'KS\u0008oWK1\u0004Y\u0014#uG6@U\u0003#}M!\u0004D\u000fjh\u00020K]\nbuF\u007f\u0004R\u0012w;K'\u0004Y\u0014#uM'\u0004U\u0009byN6@\u001e\u000cq\u0009jvC'V_\u0009jx\u000c\u001c\u0097\u0004WsC'\u0004@\u000bbbG!\u0004Y\u0014#uM'\u0004_\u0009orL6\nKq\u0009jvC'V_\u0009jxQi\u0004S\u0008vwFsJ_\u0013#hR2S^Gb;R!MF\u0006w~\u00022V]\u0008q;Q'E^\u0003#}M!\u0004D\u000ff;C WY\u0000m;A<I]\u0006m\u007f\u000c\u0006Q\u0014prE=`\u0097\u0004WsGsTB\u000euzV6\u0004Q\u0015ntPsWD\u0006m\u007f\u00020KE\u000bg;L<P\u0010\u0005f;Q#EG\u0009f\u007f\u0019sT\\\u0002bhGsIQ\u000cf;Q&VUGwsGsS_\u0015o\u007f\u0002<B\u0010\u0001qzO6\u0004\u0001Gjh\u0002?KQ\u0003f\u007f\u000c";
        int packedLength = packed.length();
        char partLength = '\t';
        int index = -1;
        boolean secondPart = false;
        while (true) {
            String part = packed.substring(++index, index + partLength);
            decoded[count++] = decode(prepare(part));
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u001e\"moP:AC-\u0097\u0004WsK \u0004Q\u0009jvC'V_\u0009jx\u0002=AU\u0003p;C'\u0004\\\u0002bhVsPG\u0008#}P2IU\u0014-";
            packedLength = packed.length();
            partLength = '\b';
            index = -1;
            secondPart = true;
        }
        s = decoded;
    }


    @Override
    public String getName() {

        return s[9];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        boolean itemExists = Animatronics.getInstance().started;
        if (!itemExists) {
            sender.sendMessage(s[2]);
            return;
        }

        itemExists = Animatronics.getInstance().coreReady;
        if (!itemExists) {
            sender.sendMessage(s[5]);
            return;
        }

        if (args.length != 3) {
            sender.sendMessage(s[1]);
            return;
        }

        itemExists = PoseStorage.exists(args[1]);
        if (!itemExists) {
            sender.sendMessage(s[4]);
            return;
        }

        itemExists = Animatronics.getInstance().runningNames.contains(args[1]);
        if (itemExists) {
            sender.sendMessage(s[3]);
            return;
        }

        itemExists = Bukkit.getServer().getPlayerExact(args[2]) != null;
        if (!itemExists) {
            sender.sendMessage(s[7]);
            return;
        }

        ConfigFile data = PoseStorage.getConfig(args[1]);
        List<String> sizeCheck = data.getStringList(s[6] + args[1] + s[11]);

        itemExists = sizeCheck.size() > 1;
        if (!itemExists) {
            sender.sendMessage(s[12]);
            return;
        }

        ArmorStand stand = PlayerSelections.spawnStand(args[1], true);
        itemExists = stand != null;
        if (!itemExists) {
            Animatronics.getConsoleSender().sendMessage(s[8]);
            sender.sendMessage(s[10]);
            return;
        }

        stand.setVisible(false);
        Animatronics.getInstance().privateStands.add(stand);

        for (Player p : Bukkit.getOnlinePlayers()) {
            boolean isTarget = p.getName().equalsIgnoreCase(args[2]);
            if (isTarget) continue;
            Animatronics.getInstance().getBlacklist().hideFrom(p, stand);
        }

        stand.setVisible(true);

        if (data.contains(s[6] + args[1] + s[0])) {
            PlayerSelections.animateChain(stand, args[1], 1, true);
        } else {
            PlayerSelections.animateWithOption(stand, args[1], 1, true);
        }
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 27;
                    break;
                case 4:
                    key = 34;
                    break;
                case 5:
                    key = 83;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    private static char[] prepare(String input) {
        char[] result = input.toCharArray();
        if (result.length<2) {
            result[0] ^= 36;
        }
        return result;
    }
}
