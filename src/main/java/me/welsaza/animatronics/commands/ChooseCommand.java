package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChooseCommand implements SubCommand {

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] m = new String[4];
        int mI = 0;
        String key = "\u008e<fV%[S\u0004hXV!X\u0007]cQ\u001f#AJFy\u0014L6RIM+[YbRI\u0009jZV/RS[dZV!\u0013P@\u007f\\V,\u0013\u0016\u0019+GZ!\\IMx\u0014K-\u0013TLgQ\\6\u0013N]%\u0014p,_^\u0009\u007f\\ZbUN[x@\u001f1GFGo\u0014F-F\u0007[bSW6\u001eDEbWTbPH\\e@Ll$\u008eh{Q.J\u0007YgUF'AT\u0009hUQbFTL+@W+@\u0007JdYR#]C\u0007";
        int keyLength = key.length();
        char keyChar = '|';
        int i = -1;
        outer:
        while (true)
        {
            i++;
            String substring = key.substring(i, i + keyChar);
            int j = -1;
            while (true)
            {
                String decryptedString = toString(toCharArray(substring));
                switch (j)
                {
                    case 0:
                        m[mI++] = decryptedString;
                        if ((i += keyChar) < keyLength)
                        {
                            keyChar = key.charAt(i);
                            break;
                        }
                        strings = m;
                        break outer;
                    default:
                        m[mI++] = decryptedString;
                        if ((i += keyChar) < keyLength)
                        {
                            keyChar = key.charAt(i);
                            continue outer;
                        }
                        key = "Jc[P1V.\u008e<wW-\\T@eS\u001f6ZJLo\u0014P7G\u001c\u0009\u007fMO'\u0013\u0008He]RbPOFdGZbR@HbZ\u0011";
                        keyLength = key.length();
                        keyChar = '\u0006';
                        i = -1;
                        break;
                }
                i++;
                substring = key.substring(i, i + keyChar);
                j = 0;
            }
        }
    }

    @Override
    public String getName()
    {
        return strings[2];
    }

    @Override
    public void execute(final CommandSender sender, final String[] args)
    {
        if (DeleteCommand.flowFlag != 0 ? false : sender instanceof Player)
        {
            sender.sendMessage(strings[0]);
            Animatronics.getInstance().choosingPlayers.add((Player)sender);
            // Expire the pending confirmation after 200 ticks
            Bukkit.getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(), () -> {
                boolean pending = Animatronics.getInstance().choosingPlayers.contains((Player)sender);
                if (DeleteCommand.flowFlag == 0)
                {
                    if (!pending)
                    {
                        return;
                    }
                    Animatronics.getInstance().choosingPlayers.remove((Player)sender);
                }
                sender.sendMessage(strings[3]);
            }, 200L);
        }
        else
        {
            sender.sendMessage(strings[1]);
        }
    }

    private static char[] toCharArray(String string)
    {
        char[] charArray = string.toCharArray();
        if (charArray.length < 2)
        {
            charArray[0] = (char)(charArray[0] ^ '\'');
        }
        return charArray;
    }

    private static String toString(char[] array)
    {
        int c;
        int i;
        for (c = array.length, i = 0; c > i; ++i)
        {
            char[] charArray = array;
            int n = i;
            char c2 = charArray[n];
            int n2 = 0;
            switch (i % 7)
            {
                case 0:
                    n2 = 41;
                    break;
                case 1:
                    n2 = 11;
                    break;
                case 2:
                    n2 = 52;
                    break;
                case 3:
                    n2 = 63;
                    break;
                case 4:
                    n2 = 66;
                    break;
                case 5:
                    n2 = 51;
                    break;
                default:
                    n2 = 39;
                    break;
            }
            c2 ^= (char)n2;
            charArray[n] = c2;
        }
        return new String(array).intern();
    }
}
