package me.welsaza.animatronics.commands;

import java.util.ArrayList;

import me.welsaza.animatronics.AnimatronicConfig;
import me.welsaza.animatronics.AnimatronicFiles;
import me.welsaza.animatronics.AnimatronicStands;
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
        String encoded = "";
        int length = ""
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
                        encoded = "";
                        length = ""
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
            boolean exists = AnimatronicFiles.exists(args[1]);
            if (!exists) {
                sender.sendMessage(messages[8]);
                return;
            }

            //Already being called
            if (Animatronics.getInstance().pendingNames.contains(args[1])) {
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
            AnimatronicConfig config = AnimatronicFiles.getConfig(args[1]);
            ArrayList<String> appearances = (ArrayList<String>) config.getStringList(messages[6]+args[1]+messages[5]);
            if (appearances.size() <= 1) {
                sender.sendMessage(messages[9]);
                return;
            }
            ArmorStand animatronic = AnimatronicStands.spawn(args[1], true);
            if (animatronic == null) {
                Animatronics.getConsole().sendMessage(messages[7]);
                sender.sendMessage(messages[0]);
                return;
            }

            //The actual spawn mechanics
            animatronic.setVisible(false);
            Animatronics.getInstance().entities.add(animatronic);
            for (Player player : Bukkit.getOnlinePlayers()) {

                //Blacklisting
                if (!player.getDisplayName().equals(args[2])) {
                    Animatronics.getInstance().getBlacklist().hide(player, animatronic);
                }

            }
            animatronic.setVisible(true);
            AnimatronicStands.animate(animatronic, args[1], appearances.size(), true);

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
