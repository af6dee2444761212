package me.welsaza.animatronics.commands;

import java.util.ArrayList;
import java.util.List;

import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;

public class LinkCommand implements SubCommand {

    private static final String[] messages;
    // Decodes the message table from two length-prefixed encoded segments.
    static {
        String code = "\u00c1S8Bgo]\u0000\u0010\u0003Dg\"\u0012\u0002_\u0012_\"!]\u0012\u0010\u0012Tk<FH\u0003\u00c1QY\u0009H|\u001eBi*V2_\u000b\u00c1Q;El$W\u0002\u0010\u00d0I\u000c'^\u001eAc;@\u0009^\u001eO,\n\u00c1QW[k;ZF\u0097\u0012\u0005He\"eF";
        int buzzfizz = code.length();
        int amogus = 29;
        int amongus = -1;
        String[] amoogus = new String[9];
        int impostor = 0;
        decoding:
        while (true) {
            String coolVeryEpicCode = code.substring(++amongus, amongus + amogus);
            int stage = -1;
            while (true) {
                String saoudb = decode(prepareChars(coolVeryEpicCode));
                switch (stage) {
                    case 0:
                        amoogus[impostor++] = saoudb;
                        if ((amongus += amogus) < buzzfizz) {
                            amogus = code.charAt(amongus);
                            break;
                        }
                        messages = amoogus;
                        break decoding;
                    default:
                        amoogus[impostor++] = saoudb;
                        if ((amongus += amogus) < buzzfizz) {
                            amogus = code.charAt(amongus);
                            continue decoding;
                        }
                        code = "\nY\u0019G!\u00c1S\"_c(W\\\u0010XMl&_F\\\u001eBio\u000e\u0008Q\u001aI<o\u000e\u0008Q\u001aI<";
                        buzzfizz = code.length();
                        amogus = 4;
                        amongus = -1;
                        break;
                }
                coolVeryEpicCode = code.substring(++amongus, amongus + amogus);
                stage = 0;
            }
        }
    }

    @Override
    public String getName() {
        return messages[7];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length != 3) {
            sender.sendMessage(messages[8]);
            return;
        }
        if (PoseStorage.exists(args[1]) && PoseStorage.exists(args[2])) {
            ConfigFile config1 = PoseStorage.getConfig(args[1]);
            linkPair(config1, args[1], args[2]);
            ConfigFile config2 = PoseStorage.getConfig(args[2]);
            linkPair(config2, args[2], args[1]);
            boolean exists = config1.contains(messages[4]+args[1]+messages[6]);

            if (exists) {
            PlayerSelections.saveStandUuid(config1, args[1], config1.getString(messages[4]+args[1]+messages[6]), true);
            }
            else if (config2.contains(messages[4]+args[2]+messages[6])) {
            PlayerSelections.saveStandUuid(config2, args[2], config2.getString(messages[4]+args[2]+messages[6]), true);
            }
            sender.sendMessage(messages[3]+args[1]+messages[5]+args[2]+messages[1]);
        }
       else{
        sender.sendMessage(messages[0]);
        }}

    private void linkPair(ConfigFile config, String poseName, String linkedPoseName) {
        if (config.contains(messages[4]+poseName+messages[2])) {
            List<String> linkedPoses = config.getStringList(messages[4]+poseName+messages[2]);
            if (!linkedPoses.contains(linkedPoseName)) {
                linkedPoses.add(linkedPoseName);}
            config.set(messages[4]+poseName+messages[2], linkedPoses);
        } else {
            List<String> linkedPoses = new ArrayList<>();
            linkedPoses.add(linkedPoseName);
            config.set(messages[4]+poseName+messages[2], linkedPoses);
        }
        config.save();
        config.reload();
    }
    private static char[] prepareChars(String s2){
        char[] c2 = s2.toCharArray();
        if(c2.length<2){
            c2[0] = (char)((int)c2[0]^50);
        }
        return c2;
    }

    private static String decode(char[] c2) {
        for (int i = 0; i < c2.length; i++) {
            switch (i % 7) {
                case 0 ->
                    c2[i] = (char) ((int) c2[i] ^ 102);
                case 1 ->
                    c2[i] = (char) ((int) c2[i] ^ 48);
                case 2 ->
                    c2[i] = (char) ((int) c2[i] ^ 119);
                case 3 ->
                    c2[i] = (char) ((int) c2[i] ^ 44);
                case 4 ->
                    c2[i] = (char) ((int) c2[i] ^ 2);
                case 5 ->
                    c2[i] = (char) ((int) c2[i] ^ 79);
                default ->
                    c2[i] = (char) ((int) c2[i] ^ 50);
                }
            }
        return (new String(c2)).intern();
    }
}
