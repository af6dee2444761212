package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;

public class RenameCommand implements SubCommand {

    private static final String[] strings;

    // Decodes the string table
    static
    {
        String[] m = new String[7];
        int mI = 0;
        String key2 = "\u00ab\"\u0017K\u0019\u0008?o)yEW\u0012'm5+KW\u0012),$!MJ\u000f9\"\u0003\u00ab w\u0006~$7ET\u001e";
        int keyLength = key2.length();
        char keyChar = '\u001d';
        int i = -1;
        outer:
        while (true)
        {
            i++;
            String substring = key2.substring(i, i + keyChar);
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
                            keyChar = key2.charAt(i);
                            break;
                        }
                        strings = m;
                        break outer;
                    default:
                        m[mI++] = decryptedString;
                        if ((i += keyChar) < keyLength)
                        {
                            keyChar = key2.charAt(i);
                            continue outer;
                        }
                        key2 = "\u00ab\"\u0018J\u0019\u001a$e,8PK\u0014$e\"ySP\u000f\",51A\u0019\u0015/{a7ET\u001eji90WM\u0008d\u0008\u00ab yPV[\u00edi'\u00ab\"\u000cWX\u001c/6avEW\u0012',3<JX\u0016/,}7ET\u001et,}7AN[$m,<\u001a\u000c\u00ab \u000bAW\u001a'i%y\u0083\\";
                        keyLength = key2.length();
                        keyChar = '*';
                        i = -1;
                        break;
                }
                i++;
                substring = key2.substring(i, i + keyChar);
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
        boolean ok;
        if (DeleteCommand.flowFlag != 0 ? false : args.length == 3)
        {
            ok = PoseStorage.exists(args[1]);
        }
        else
        {
            sender.sendMessage(strings[5]);
            return;
        }
        boolean targetExists;
        if (DeleteCommand.flowFlag != 0 ? false : ok)
        {
            targetExists = PoseStorage.exists(args[2]);
        }
        else
        {
            sender.sendMessage(strings[0]);
            return;
        }
        boolean booleanValue;
        if (DeleteCommand.flowFlag != 0 ? false : targetExists)
        {
            sender.sendMessage(strings[3]);
            return;
        }
        else
        {
            DeleteCommand.unregister(args[1]);
            PoseStorage.rename(args[1], args[2]);
            sender.sendMessage(strings[6] + args[1] + strings[4] + args[2] + strings[1]);
            booleanValue = PlayerSelections.selections.containsKey(sender);
        }
        if (DeleteCommand.flowFlag != 0 ? false : booleanValue)
        {
            String s2 = PlayerSelections.selections.get(sender);
            boolean equals;
            if (DeleteCommand.flowFlag != 0)
            {
                equals = false;
            }
            else
            {
                equals = s2.equals(args[1]);
            }
            if (DeleteCommand.flowFlag != 0 ? false : equals)
            {
                PlayerSelections.selections.remove(sender);
            }
        }
    }

    private static char[] toCharArray(String string)
    {
        char[] charArray = string.toCharArray();
        char c;
        if (charArray.length < 2)
        {
            c = (char)(charArray[0] ^ 'J');
            charArray[0] = c;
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
                    n2 = 12;
                    break;
                case 1:
                    n2 = 65;
                    break;
                case 2:
                    n2 = 89;
                    break;
                case 3:
                    n2 = 36;
                    break;
                case 4:
                    n2 = 57;
                    break;
                case 5:
                    n2 = 123;
                    break;
                default:
                    n2 = 74;
                    break;
            }
            c2 ^= (char)n2;
            charArray[n] = c2;
        }

        return new String(array).intern();
    }
}
