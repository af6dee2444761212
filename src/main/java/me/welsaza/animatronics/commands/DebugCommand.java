/*
 * Flips the plugin's debug flag, stores the new value in its config under the command's name,
 * saves the config and echoes the value to the sender; that name is XOR-decoded once when the
 * class loads.
 */
package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.command.CommandSender;

public class DebugCommand implements SubCommand {
    /**
     * One decoded string serves as the subcommand name, the config key and the reply label.
     */
    private static final String name = decode(toCharsWithKey("HQ%lq"));

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Animatronics plugin = Animatronics.getInstance();
        plugin.debugEnabled = !plugin.debugEnabled;
        plugin.getConfig().set(name, plugin.debugEnabled);
        plugin.saveConfig();
        sender.sendMessage(name + ": " + plugin.debugEnabled);
    }
    private static char[] toCharsWithKey(final String key) {
        final char[] wtf = key.toCharArray();
        // Only a one-character input gets this extra XOR; the five-character literal skips it.
        if (wtf.length < 2) {
            wtf[0] ^= 0x71;
        }
        return wtf;
    }

    private static String decode(final char[] wtf) {
        for (int i = 0, len = wtf.length; i < len;i++) {
            // The XOR key cycles every seven characters, so index 8 reuses case 1's key.
            switch (i % 7) {
                case 1:{
                    wtf[i] ^= 52;break;
                }
                case 2:{
                    wtf[i] ^= 71;break;
                }
                case 3:{
                    wtf[i] ^= 25;break;
                }
                case 4:{
                    wtf[i] ^= 22;break;
                }
                case 5:{
                    wtf[i] ^= 62;break;
                }
                case 6:{
                    wtf[i] ^= 113;break;
                }
                case 0:{
                    wtf[i] ^= 44;break;
                }
            }
        }
        final String info = new String(wtf);
        return info.intern();
    }
}
