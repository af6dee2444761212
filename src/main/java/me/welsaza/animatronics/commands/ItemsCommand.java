package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.EntityNbtAccess;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemsCommand implements SubCommand {
    private static final String[] messages;

    static {
        String[] group0 = new String[22];
        int index0 = 0;
        String packed = "&\u0007fC\u0014Az\u0008\u0007fM[\u000eI*`]\u0001@e\u0002GLF\u0010F|\u000eI*`]\u0001@e\u0002GMA\u001aA{$\u00c0\n@@\u0019L(\u0017\u0005nW\u0010G{G\nn@U@{\u0002I{F\u001cF(\u0004\u0006bC\u0014[lI";
        int packedLength = packed.length();
        char blockLength = '\f';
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
                        packed = "\u00c0^LF\u0010F|]IaA\u001bP9\u00c0\nAAUTf\u000e\u0004nZ\u0007Zf\u000e\n/]\u0010Ym\u0004\u001djJ[\u0015]\u0014\u000c/\u0001\u0014[a\nI|K\u0019Pk\u0013I3@\u0014XmYIiG\u0007F|I\u0010I*`]\u0001@e\u0002G@H\u0013}i\u0009\r\rI*`]\u0001@e\u0002GGO\u001bQ\r\u00c0^MA\u001aA{]IaA\u001bP\u000f\u00c0^F@U]i\u0009\r5\u000e\u001bZf\u0002\u0011\u00c0^/\u0006\u0013\\z\u0014\u001d/H\u0007Te\u0002@5\u000b\u00c0^LF\u0010F|]I\u00a8K\u000b\u00c0^MA\u001aA{]I\u00a8K\n\u00c0^GK\u0014Q2G\u00cej\u0005\u000e\u001djC\u0006\rI*`]\u0001@e\u0002GCK\u0012F\rI*`]\u0001@e\u0002GGK\u0014Q\u000c\u00c0^GK\u0014Q2G\u0007`@\u0010\r\u00c0^F@U]i\u0009\r5\u000e\u00d2P\n\u00c0^CK\u0012F2G\u00cej\u000c\u00c0^CK\u0012F2G\u0007`@\u0010\u0011\u00c0^J_\u0000\\x\n\u000caZUZnG\u00cej";
                        packedLength = packed.length();
                        blockLength = '\r';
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
    public String getName() {
        return messages[14];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if(sender instanceof Player){

            if(PlayerSelections.selections.containsKey((Player) sender)){

                String selected = PlayerSelections.selections.get((Player) sender);

                sender.sendMessage(messages[21] + selected + messages[10]);
                ConfigFile config = PoseStorage.getConfig(PlayerSelections.selections.get((Player) sender));

                if (config.contains(messages[0] + selected + messages[16])){

                    ItemStack stored = config.getItemStack(messages[0] + selected + messages[16]);
                    sender.sendMessage(messages[13] + stored.getType());

                }else{
                    sender.sendMessage(messages[17]);
                }

                if(config.contains(messages[0] + selected + messages[1])){

                    ItemStack stored = config.getItemStack(messages[0] + selected + messages[1]);
                    sender.sendMessage(messages[11] + stored.getType());

                }else{
                    sender.sendMessage(messages[4]);
                }

                if(config.contains(messages[0] + selected + messages[15])){

                    ItemStack stored = config.getItemStack(messages[0] + selected + messages[15]);
                    sender.sendMessage(messages[19] + stored.getType());

                }else{
                    sender.sendMessage(messages[20]);
                }

                if(config.contains(messages[0] + selected + messages[2])){

                    ItemStack stored = config.getItemStack(messages[0] + selected + messages[2]);
                    sender.sendMessage(messages[12] + stored.getType());

                }else{
                    sender.sendMessage(messages[8]);
                }

                if(config.contains(messages[0] + selected + messages[7])){

                    ItemStack stored = config.getItemStack(messages[0] + selected + messages[7]);
                    sender.sendMessage(messages[18] + stored.getType());

                }else{
                    sender.sendMessage(messages[9]);
                }

                if(EntityNbtAccess.isSupported()){
                    if(config.contains(messages[0] + selected + messages[6])){

                        ItemStack stored = config.getItemStack(messages[0] + selected + messages[6]);
                        sender.sendMessage(messages[18] + stored.getType());

                    }else{
                        sender.sendMessage(messages[9]);
                    }
                }

            }else{
                sender.sendMessage(messages[5]);
            }

        }else{
            sender.sendMessage(messages[3]);
        }
    }

    private static char[] prepare(String block) {
        char[] blockChars = block.toCharArray(); //get an ascii char array
        if (blockChars.length < 2) {
            blockChars[0] ^= 8;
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
                    key = 103;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 46;
                    break;
                case 4:
                    key = 117;
                    break;
                case 5:
                    key = 53;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
