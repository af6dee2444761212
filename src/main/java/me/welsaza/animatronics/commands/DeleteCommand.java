package me.welsaza.animatronics.commands;

import java.util.ArrayList;
import java.util.List;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseRegistry;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteCommand implements SubCommand {

    // Shared control flag; the normal paths run while it is zero
    public static int flowFlag;
    private static final String[] strings;

    // Decodes the string table
    static
    {
        String[] m = new String[8];
        int mI = 0;
        String key = "\u00a8;fUDW`f5IN\u0016Y`f;\u0008_\u001c_}{+\u0008O\nRk}x\\R\u0005B.a9E_J\u000cN6AW\u0005B|`6AYJ";
        int keyLength = key.length();
        char keyChar = '(';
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
                        key = "\u00a8;}I\u0005Qk5x\u0007[\n_c/<MV\u0001Bk/dF[\u0009S0/pIV\rW}5x\u0007[\n_c/*MW\u000b@k&\u0018\u00a89l_\u0008Szj<\u0008[\n_cn,ZU\n_m/\u00ffM\u0009!\u0014AT\u000fSj[7\u0003\u00a89\u0006$\u00a8;gT\u0008O.\u007f4IC\u0001D}/;ITDC}jx\\R\rE.l7EW\u0005Xj!\u0006k=D_\u0010S";
                        keyLength = key.length();
                        keyChar = '2';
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
        return strings[7];
    }

    @Override
    public void execute(final CommandSender sender, final String[] args) {
        if (flowFlag != 0 ? false : sender instanceof Player)
        {
            boolean condition1 = args.length == 2;
            boolean condition = condition1;
            if (flowFlag != 0 ? false : condition1)
            {
                condition1 = PoseStorage.exists(args[1]);
            }
            if (flowFlag != 0 ? false : condition1)
            {
                Animatronics.getInstance().runningNames.remove(args[1]);
                PlayerSelections.stopRequested.put(args[1], true);
                Animatronics.getInstance().playCounts.remove(args[1]);
                ConfigFile config = PoseStorage.getConfig(args[1]);
                if (flowFlag != 0 ? false : config.contains(strings[1] + args[1] + strings[4]))
                {
                    for (String animName : config.getStringList(strings[1] + args[1] + strings[4]))
                    {
                        ConfigFile config2 = PoseStorage.getConfig(animName);
                        if (flowFlag != 0 ? false : config2.contains(strings[1] + animName + strings[4]))
                        {
                            List<String> currList = config2.getStringList(strings[1] + animName + strings[4]);
                            currList.remove(args[1]);
                            config2.set(strings[1] + animName + strings[4], currList);
                            config2.save();
                        }
                    }
                }
                PoseStorage.delete(args[1]);
                DeleteCommand.unregister(args[1]);
                sender.sendMessage(strings[3] + args[1] + strings[5]);
            }
            else if (condition)
            {
                sender.sendMessage(strings[0]);
            }
            if (flowFlag != 0 ? false : !condition)
            {
                sender.sendMessage(strings[2]);
            }
        }
        else
        {
            sender.sendMessage(strings[6]);
        }
    }

    static void unregister(String name)
    {
        ArrayList<String> remove = new ArrayList<>();
        for (String next : PlayerSelections.stepCache.keySet())
        {
            if (flowFlag != 0 ? false : PlayerSelections.stepCache.get(next).configName.equals(name))
            {
                remove.add(next);
            }
        }
        for (String next : remove)
        {
            PlayerSelections.stepCache.remove(next);
        }
        remove.clear();
        for (String next2 : PoseRegistry.poses.keySet())
        {
            if (flowFlag != 0 ? false : PoseRegistry.poses.get(next2).getName().equals(name))
            {
                remove.add(next2);
            }
        }
        for (String next2 : remove)
        {
            PoseRegistry.poses.remove(next2);
        }
    }

    private static char[] toCharArray(String string)
    {
        char[] charArray = string.toCharArray();
        char c;
        if (charArray.length < 2)
        {
            c = (char)(charArray[0] ^ 14);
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
                    n2 = 15;
                    break;
                case 1:
                    n2 = 88;
                    break;
                case 2:
                    n2 = 40;
                    break;
                case 3:
                    n2 = 58;
                    break;
                case 4:
                    n2 = 100;
                    break;
                case 5:
                    n2 = 54;
                    break;
                default:
                    n2 = 14;
                    break;
            }
            c2 ^= (char)n2;
            charArray[n] = c2;
        }
        return new String(array).intern();
    }
}
