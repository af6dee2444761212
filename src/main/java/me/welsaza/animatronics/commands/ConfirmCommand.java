package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConfirmCommand implements SubCommand {

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] m = new String[4];
        int mI = 0;
        String key = "";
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
                        key = "";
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
    public String getName2()
    {
        return strings[2];
    }

    @Override
    public void execute(final CommandSender sender, final String[] args)
    {
        if (DeleteCommand.flowFlag != 0 ? false : sender instanceof Player)
        {
            sender.sendMessage(strings[0]);
            Animatronics.getInstance().players.add((Player)sender);
            // Expire the pending confirmation after 200 ticks
            Bukkit.getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(), () -> {
                boolean pending = Animatronics.getInstance().players.contains((Player)sender);
                if (DeleteCommand.flowFlag == 0)
                {
                    if (!pending)
                    {
                        return;
                    }
                    Animatronics.getInstance().players.remove((Player)sender);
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
