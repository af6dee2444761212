package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

// The executor of /animatronic: the first word picks the sub-command, which gets all words; none or an unknown one shows the help
public class AnimatronicsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        SubCommand sub = args.length > 0 ? Animatronics.getInstance().commands.get(args[0].toLowerCase()) : null;
        (sub != null ? sub : new HelpCommand()).execute(sender, args);
        return true;
    }
}
