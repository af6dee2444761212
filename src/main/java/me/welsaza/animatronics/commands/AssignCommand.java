package me.welsaza.animatronics.commands;

import java.util.ArrayList;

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
        String packed = "";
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
            packed = "";
            packedLength = packed.length();
            partLength = '\b';
            index = -1;
            secondPart = true;
        }
        s = decoded;
    }


    @Override
    public String getName2() {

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

        itemExists = PoseStorage.exists2(args[1]);
        if (!itemExists) {
            sender.sendMessage(s[4]);
            return;
        }

        itemExists = Animatronics.getInstance().pendingNames.contains(args[1]);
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
        ArrayList<String> sizeCheck = (ArrayList<String>) data.getStringList(s[6] + args[1] + s[11]);

        itemExists = sizeCheck.size() > 1;
        if (!itemExists) {
            sender.sendMessage(s[12]);
            return;
        }

        ArmorStand stand = PlayerSelections.spawnStand(args[1], true);
        itemExists = stand != null;
        if (!itemExists) {
            Animatronics.getConsole().sendMessage(s[8]);
            sender.sendMessage(s[10]);
            return;
        }

        stand.setVisible(false);
        Animatronics.getInstance().entities.add(stand);

        for (Player p : Bukkit.getOnlinePlayers()) {
            boolean isTarget = p.getDisplayName().equals(args[2]);
            if (isTarget) continue;
            Animatronics.getInstance().getEntityHider().hideFrom(p, stand);
        }

        stand.setVisible(true);

        if (data.contains(s[6] + args[1] + s[0])) {
            PlayerSelections.animateStand(stand, args[1], 1, true);
        } else {
            PlayerSelections.moveStand(stand, args[1], 1, true);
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
