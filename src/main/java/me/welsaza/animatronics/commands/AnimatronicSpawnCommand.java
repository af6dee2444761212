package me.welsaza.animatronics.commands;

import java.util.List;

import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PoseStorage;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.Animatronics;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class AnimatronicSpawnCommand implements SubCommand {

    /**
     * Encoded messages of this sub-command, decoded once when the class is loaded.
     */
    private static final String[] messages;

    static {
        String[] decoded = new String[12];
        int index = 0;
        String encoded = "\u0085]'\u000c\rS\u0005PW\u0005\u0005\u001c\u0016UCL\u001e\u000b\u001aS\u0006V_\u001d\u0000H\u0010\u001aWR\u0017D\u0006\u001c\u0001\u0002\\\u0016D\u001b\u0003\u0014UP\u0016\u0000SS\u0005N[\u0012\u0017\rS\u0018CU\u0016D\u001b\u0006\u0007G\u001e\u0007\u000c\rS\u0002ML\u001f\u0000H\u001c\u0013\u0002X\u0001\u0005\u0005\u0016U\u0013\u001e\u001a\u0017H\u001f\u001aCZ\u0016\u0000F@\u0085]2\n\u0001\u001e\u0014VL\u001c\n\u0001\u0010\u0006\u0002W\u0000D\u001b\u0007\u001cNRS\u0017\u001c\u0012\u0007VW\u001d\u0003H\u0006\u0005\u0019\u001e\u0007\u0016\u0011S\u0014E_\u001a\nH\u001a\u001b\u0002_S\u0002\r\u0004UQ[\u0010\u000b\u0006\u0017\u0006\u000c\u001c\u0085]'\u000c\u0009\u0007URR\u0012\u001d\r\u0001UKMS\n\u0007\u0007UMP\u001f\r\u0006\u0016[\u0006CM\u0000\r\u000f\u001d%\u0085]&\u0017\u0009\u0014\u0010\u0018\u001e\\\u0005\u0006\u001a\u0018\u0002_\u0000\u0017\u0001\u0014\u001b\u0002\u0002\u001d\u0005\u0005\u0016K\u0002\u0002\u0003\u0008\u0009\n\u0010P\u0000\u0008\u000c{\u001d\u0010\u001a\u001a\u0010Q\u000ccP\u001a\u0009\u0009\u0007\u0007MP\u001a\u0007F";
        int length = encoded
                .length();
        char chunkLength = '`';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                String value = decode(toChars(chunk));
                switch (state) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue outer;
                        }
                        encoded = "cP\u001a\u0009\u0009\u0007\u0007MP\u001a\u0007\u001bIUAQ\u0006\u0008\u000cS\u001bMJS\u0017\u0018\u0012\u0002L\u001e\u0012D\u0018\u0001\u001cT_\u0007\u0001H\u0012\u0007OQ\u0001D\u001b\u0007\u0014LZS\u0002\u0007\u0001UVV\u0016D\u0009\u0000\u0006KY\u001dD\u000b\u001c\u0018O_\u001d\u0000F(\u0085]=\u000bH\u0012\u001bKS\u0012\u0010\u001a\u001c\u001bK]S\u0001\u0010\u001a\u0006VMS\u0011\u0006\u0017\u0010P\u001e\u0007\u000c\u0009\u0007UL_\u001e\u0001F-\u0085]'\u000c\u0001\u0000UCP\u001a\u0009\u0009\u0007\u0007MP\u001a\u0007H\u001d\u0010GZ\u0000D\u0009\u0007UN[\u0012\u0017\u001cS\u0001UQS\u0002\u001a\u0012\u0018GM]@\u0085]#\u0016\u0007\u0007\u001aAQ\u001f(\u0001\u0011UKMS\n\r\u0016\u0011GZS\u0002\u0007\u0001UVV\u001a\u0017H\u0010\u001aOS\u0012\n\u000c_U@K\u0007D\u0001\u0007UKMS\n\u0007\u0007UGP\u0012\u0006\u0004\u0016\u0011\u000c:\u0085]'\u000c\u0001\u0000UCP\u001a\u0009\u0009\u0007\u0007MP\u001a\u0007H\u001a\u0006\u0002L\u0006\n\u0006\u001a\u001bE\u001e[\u0010\u0007\u0014\u0012N[\u0017D\u0007\u001d\\\u0019\u001e\u0000\u0010\u0007\u0003UKJS\u0002\u0001\u0001\u0006V\u0010";
                        length = encoded
                                .length();
                        chunkLength = 'K';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = encoded.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    @Override
    public String getName() {
        return messages[3];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        //Sees if core is running
        if (!Animatronics.getInstance().started) {
            sender.sendMessage(messages[1]);
            return;
        }

        //Core still loading
        if (!Animatronics.getInstance().coreReady) {
            sender.sendMessage(messages[10]);
            return;
        }

        //2 args
        if (args.length == 3) {

            //Animatronic is falsely named
            boolean exists = PoseStorage.exists(args[1]);
            if (!exists) {
                sender.sendMessage(messages[8]);
                return;
            }

            //Already being called
            if (Animatronics.getInstance().runningNames.contains(args[1])) {
                sender.sendMessage(messages[11]);
                return;
            }

            //The Player is falsely given
            Player target = Bukkit.getServer().getPlayerExact(args[2]);
            if (target == null) {
                sender.sendMessage(messages[2]);
                return;
            }

            //Animatronic
            ConfigFile config = PoseStorage.getConfig(args[1]);
            List<String> appearances = config.getStringList(messages[6]+args[1]+messages[5]);
            if (appearances.size() <= 1) {
                sender.sendMessage(messages[9]);
                return;
            }
            ArmorStand animatronic = PlayerSelections.spawnStand(args[1], true);
            if (animatronic == null) {
                Animatronics.getConsoleSender().sendMessage(messages[7]);
                sender.sendMessage(messages[0]);
                return;
            }

            //The actual spawn mechanics
            animatronic.setVisible(false);
            Animatronics.getInstance().privateStands.add(animatronic);
            for (Player player : Bukkit.getOnlinePlayers()) {

                //Blacklisting
                if (!player.getName().equalsIgnoreCase(args[2])) {
                    Animatronics.getInstance().getBlacklist().hideFrom(player, animatronic);
                }

            }
            animatronic.setVisible(true);
            PlayerSelections.animateBackwards(animatronic, args[1], appearances.size(), true);

        } else {
            sender.sendMessage(messages[4]);
        }

    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x75;
        }
        return chars;
    }

    // XOR-decodes the characters with a repeating seven-value key
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 100;
                    break;
                case 4:
                    key = 104;
                    break;
                case 5:
                    key = 115;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
