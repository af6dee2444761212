package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.command.CommandSender;

public class ListCommand implements SubCommand {
    @Override
    public String getName() {
        return messages[1];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(Animatronics.getInstance().runningNames.isEmpty())
        {
            sender.sendMessage(messages[2]);
            return;
        }
        sender.sendMessage(messages[0]);
        for(String name : (Iterable<String>) Animatronics.getInstance().runningNames)
        {
            sender.sendMessage(messages[3]+name);
        }
    }

    private static final String[] messages;

    // Decodes the packed, length-prefixed message table
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "\u00ee^t\\1>t'\u000f\u0006H19p(\u001cTF19~:H\u0081\u001ew#j \u001cEA:4=&\u0006\u0006K&pi&\u000fAE:y'\u0004%\u0001U]";
        int packedLength = packed.length();
        char chunkLength = '1';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(prepare(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "\u00ee_hF\u007f1s \u0005G]-?s \u000bU\u0009>\"xi\u001aSG19s.HG]\u007f$u,HKF25s=F\u0006\u00ee_\u000b\u0009\u00f85";
                        packedLength = packed.length();
                        chunkLength = ',';
                        offset = -1;
                        break;
                }
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1d;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 41;
                    break;
                case 4:
                    key = 95;
                    break;
                case 5:
                    key = 80;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
