package me.welsaza.animatronics.commands;

import org.bukkit.command.CommandSender;

public interface SubCommand {

    String prefix = buildPrefix();

    // Decodes the command prefix with a repeating XOR key
    private static String buildPrefix() {
        String rk = "~9Eg5H";
        int l = rk.length() - 1; String k = null; int idx = -1;
        StringBuilder e = new StringBuilder();
        int phase = 0;
        while (l > idx) {
            char ch = rk.substring(idx += 1, idx + 1).charAt(0);
            switch (phase) {
                case 0: k = switch (idx % 7) {
                    case 0 -> "Q";
                    case 1 -> "X";
                    case 2 -> "+";
                    case 3 -> "\u000e";
                    case 4 -> "X";
                    case 5 -> "h";
                    default -> "z";
                };
                default: e.append((char) (ch ^ k.charAt(0)));
            }
        }
        return e.toString().intern();
    }

    String getName();

    default String getFullName() {
        return prefix + getName();
    }

    void execute(CommandSender sender, String[] args);
}
