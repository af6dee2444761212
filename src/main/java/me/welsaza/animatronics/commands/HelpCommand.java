package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpCommand implements SubCommand {
    private static final String[] messages;

    static {
        String[] group0 = new String[33];
        int index0 = 0;
        String packed = "";
        int packedLength = "".length();
        char blockLength = '"';
        int position = -1;
        outer: while (true) {
            position++;
            String smallStr = packed.substring(position, position + blockLength); //get a string(block)
            int stage = -1;
            while (true) {
                String decryptedChunk = decrypt(prepare(smallStr));
                switch (stage) {
                    case 0:
                        group0[index0++] = decryptedChunk;
                        if ((position += blockLength) < packedLength) {
                            blockLength = packed.charAt(position);
                            break;
                        }
                        messages = group0;
                        break outer;
                    default:
                        group0[index0++] = decryptedChunk;
                        if ((position += blockLength) < packedLength) {
                            blockLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        blockLength = '\u0007';
                        position = -1;
                        break;
                }
                position++;
                smallStr = packed.substring(position, position + blockLength);
                stage = 0;
            }
        }
    }

    @Override
    public String getName2() {
        return messages[30];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        sender.sendMessage(messages[31]);
        sender.sendMessage(messages[26]);
        sender.sendMessage(messages[32]);
        sender.sendMessage(messages[17]);
        sender.sendMessage(messages[27]);
        sender.sendMessage(messages[28]);
        sender.sendMessage(messages[6]);
        sender.sendMessage(messages[15]);
        sender.sendMessage(messages[18]);
        sender.sendMessage(messages[16]);
        sender.sendMessage(messages[19]);
        sender.sendMessage(messages[3]);
        sender.sendMessage(messages[0]);
        sender.sendMessage(messages[1]);
        sender.sendMessage(messages[12]);
        sender.sendMessage(messages[11]);
        sender.sendMessage(messages[8]);
        sender.sendMessage(messages[23]);
        sender.sendMessage(messages[4]);
        sender.sendMessage(messages[22]);
        sender.sendMessage(messages[7]);
        sender.sendMessage(messages[5]);
        sender.sendMessage(messages[29]);
        sender.sendMessage(messages[14]);
        boolean coreIsActive = Animatronics.getInstance().coreReady;

        if(!coreIsActive){
            sender.sendMessage(messages[10]);
        }

        sender.sendMessage(messages[2]);
        sender.sendMessage(messages[13]);
        sender.sendMessage(messages[31]);
        sender.sendMessage(messages[25]);

        // the clickable link can only be shown to players
        if(sender instanceof Player){

            TextComponent message = new TextComponent(messages[24]);

            message.setUnderlined(true);
            message.setColor(ChatColor.GRAY);
            message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(messages[20]).create()));
            message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, messages[21]));
            ((Player) sender).spigot().sendMessage(message);

        }else{

            sender.sendMessage(messages[9]);

        }
    }

    private static char[] prepare(String block) {
        char[] blockChars = block.toCharArray(); //get an ascii char array
        if (blockChars.length < 2) {
            blockChars[0] ^= 0x75;
        }
        return blockChars;
    }

    //decryption char by char
    private static String decrypt(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 49;
                    break;
                case 4:
                    key = 55;
                    break;
                case 5:
                    key = 95;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
