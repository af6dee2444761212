package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PauseCommand implements SubCommand {

    private static final String[] messages;

    // decode the message table from its two encoded parts
    static {
        String[] s = new String[10];
        int count = 0;
        String _obf = "\u00e9\u0018\u00ba<\u0005>\u001ah*K";
        int _len = _obf.length();
        char _c = 0x4;
        int _i = -1;
        boolean lastPart = false;
        while (true) {
            _i++;
            char[] chars = _obf.substring(_i, _i+_c).toCharArray();
            if (chars.length < 2) chars[0] ^= 0x1f;
            for (int i=0, l=chars.length; i<l; i++) {
                char c = chars[i];
                switch(i%7) {
                    case 0:
                        c ^= 0x4e;
                        break;
                    case 1:
                        c ^= 0x7b;
                        break;
                    case 2:
                        c ^= 0x1d;
                        break;
                    case 3:
                        c ^= 0x59;
                        break;
                    case 4:
                        c ^= 0x2e;
                        break;
                    case 5:
                        c ^= 0x58;
                        break;
                    default:
                        c ^= 0x1f;
                }
                chars[i] = c;
            }
            s[count++] = new String(chars).intern();
            if ((_i += _c) < _len) {
                _c = _obf.charAt(_i);
                continue;
            }
            if (lastPart) break;
            lastPart = true;
            _obf = "\u00e9\u0018I1Kxo/\u000en<\u000e5~7[s6Zx}+[s<I9k'\rxw\u0019\u00e9\u0018=0]xq!\u000f=8\u000e/w!\u0017xy@-r,\u001eow\u001c\u00e9\u0018H*O?zt[28@1rn\u000b|,]=?r\u000ft:E+!\u0009\u00e9\u001a=-G;t=U9\u00e9\u0018S6\u000e9q'\u0016|-\\7q'\u0018=*K4z-\u000fx=\u0000xJ=\u001e=vO6v#[n<B=|:[!7O5zp[{0\\+k`\u0005\u001e\u001ah*K\u001e\u00e9\u001aM8[+zn\u0019x-Y=z [o,@+?=\u001eiyZ7?\u00e9\u001e$\u00e9\u0018R7B!?>\u0017| K*ln\u0018|7\u000e-l+[i1G+?-\u0014p4O6{`";
            _len = _obf.length();
            _c = 0x20;
            _i = -1;
        }
        messages = s;
    }

    @Override
    public String getName() {
        return messages[1];
    }

    @Override
    public void execute(final CommandSender sender, final String args[]) {
        if(CommandFlags.flag == 0) {
            if (sender instanceof Player) {
                if (PlayerSelections.selections.containsKey((Player) sender)) {
                    if (args.length == 2) {
                        if (Animatronics.isInteger(args[1])) {
                            if (Integer.parseInt(args[1]) >= 0) {
                                String name = PlayerSelections.selections.get((Player) sender);
                                ConfigFile config = PoseStorage.getConfig(name);
                                config.set(messages[7], args[1]);
                                config.save();
                                sender.sendMessage(messages[8] + args[1] + messages[5]);

                                return;
                            }
                            sender.sendMessage(messages[2]);

                            return;
                        }
                        sender.sendMessage(messages[0] + args[1] + messages[3]);

                        return;
                    }
                    sender.sendMessage(messages[4]);

                    return;
                }
                sender.sendMessage(messages[6]);

                return;
            }
        }
        sender.sendMessage(messages[9]);
    }
}
