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
        String packed = "\u00ec}~PY6\u0018kk%^G\u007fI%y<T\u0009\u007f\u00d2|5qBC0\u0005kyqCB16\u00ec}~PY6\u0018k|4]V&Uwl8R\\,KkC7CV2\u0010\u00168\u00f6\u0006\u001a\u007f\u0001\"{:B\u0017=\u0010?o4TY\u007f\u00139y<TD6\u00ec}~PY6\u0018kn4CD6\u001a%8\u00f6\u0006\u001a\u007f\u0000;|0ER,Yk\u00bf4\u001eV1\u001c&8#T[0\u0014/8\u00f6\u0006\u001a\u007f\u0007.t>PS-\u00ec}~PY6\u0018kl>VP3\u0010k$?PZ:Kk\u00bff\u001c\u00174\u0010.hqCB1\u001b\"v6\u0011X1Z$~7K\u00ec}~PY6\u0018k\u007f#^B/Uw\u007f#^B/Kky5UK-\u0010&w'TK/\u0019*a-CR)\u00109k4MD+\u001a;d%^P8\u0019.d#TD:\u00017t>PS\u007f.%y<Tj8\u00ec}~PY6\u0018kt8BC\u007f\u00d2|dq\u0096R3\u001a*|q\rY>\u0018.&q\u0096\u0000rU9m?_^1\u0012kw?TDsU;j4]X>\u0011.\u00ec}~PY6\u0018kj4\\X)\u0010-j0\\R\u007f.-j0\\R\u0002U\u00ec/|\u0011E:\u0018$n4\u0011V\u007f\u00139y<T+\u00ec}~PY6\u0018k|4]R+\u00107j4\\X)\u0010k$?PZ:Kk\u00bff\u001c\u0017;\u0010'}%T\u00170\u001b.5\u00ec}~PY6\u0018kt>^G\u007f\u00d2|dq\u0096R,\u001b*hq\rC-\u0000.d7P[,\u0010u8\u00f6\u0006\u001a\u007f\u0007.h4PCsU!m<A3\u00ec/\u0001]B8X\"vqAV8\u0010q89EC/\u0006q7~F@([8h8VX+\u0018(6>CPp\u0007.k>DE<\u0010874\u00ec{yPD,\u001c,vq_R:\u001188\u0001CX+\u001a(w=}^=Yko9XT7U\"kq_X+U\"v\"EV3\u0019.|x.\u00ec}~PY6\u0018kh0DD:Uwl8R\\,Kk\u00bff\u001c\u0017(\u0014\"lqSR+\u0002.}?\u0011E:\u0005.y%B1\u00ec}~PY6\u0018k|$CV+\u001c$vq\rC6\u0016 ko\u0011\u0090hXkl8R\\,U$~qP\u0017(\u001d$t4\u0011E*\u001b7\u00ec}~PY6\u0018k|4SB8U\u00ec/|\u0011S:\u0017>\u007fq]X8Yk\u00bf4\u001eV1\u001c&89T[/U\u00ec/|\u0011C7\u001c88=XD+/\u00ec}~PY6\u0018ky\"B^8\u001bk$?PZ:Kk$!]V&\u00109&q\u0096\u0000rU;j8GV+\u0010k{>AN:\u00ec}~PY6\u0018k~#PZ:Uwvo\u0011\u0090h\u0009k\u00bf4CR,\u0010?8\n_V2\u0010\u00168\u00f6\u0006\u001a\u007f\u0012$8%^\u00179\u0007*u4\u0011Y\u007fZk)4\u00ec}~PY6\u0018kh=PN\u007fI%y<T\u0009\u007f.?q<TD\u0002U\u00ec/|\u0011G3\u001428>_T:U$jq\u007f\u0017+\u001c&}\"9\u00ec}~PY6\u0018k{9^X,\u0010k\u00bff\u001c\u0017,\u0010'}2E\u00170\u001b.83H\u0017-\u001c,p%\u001cT3\u001c(s8_P\u007f\u001c?kqBC>\u001b/7\u00ec}~PY6\u0018kh#TA6\u0010<8\u00f6\u0006K\u007f\u00d2.q%TZ,U\u00ec/|\u0011P7\u001a8lqWE>\u0018.k}\u0011R.\u0000\"h<TY+.\u00ec}~PY6\u0018kj4GR-\u0006.8m_V2\u0010u8\u00f6\u0006\u001a\u007f\u0005'y(\u0011U>\u0016 o0CS,U$v2T!\u00ec/\u0012]^<\u001ekl>\u0011X/\u0010%8%YR\u007f&;q6^C\u00126kh0VR##l%ADeZdo&F\u0019,\u0005\"\u007f>EZ<[$j6\u001eE:\u0006$m#RR,Z3\u00ec}~PY6\u0018kj4_V2\u0010k\u00bffM\u0017\u00f8\u0010(w!H\u0017c\u001b*u4\u000f\u0017c\u001b.oo\u0011\u0090hXkv4F\u00171\u0014&}7\u00ec}~PY6\u0018kt8_\\\u007fI%y<T\u0009\u007fI%y<T\u0009\u007f\u00d2|5qA[>\u000ckw?T\u0017>\u0013?}#\u0011C7\u0010kw%YR-$\u001bt$V\u001a6\u001bkh0VR\u007f\u0014%|qDG;\u0014?}\"\u0011X1U\u0018h8VX+8\u0008";
        int packedLength = packed.length();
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
                        packed = "\u00ec/\u001c^E:O\u001d\u00ec.\u00f6]v1\u001c&y%CX1\u001c(kq\u0096\u0000rU(w<\\V1\u001188\u00ec}~PY6\u0018ky5U\u0017\u0004\u0016'q2Zj\u007f\u00d2|5qBV)\u0010kl9T\u00171\u0010*j3H\u0017,\u0001*v5\u0011V,U*87CV2\u0010*\u00ec}~PY6\u0018k}5XC\u007fI-j0\\RaU\u00ec/|\u0011X)\u00109o#XC:U*87CV2\u00104\u00ec}~PY6\u0018ku4_B\u007f\u00d2|dq\u0096R,\u001a9lq\u0096\u0000rU(p4BC\u007f\u0018.v$\u001d\u0017,\u001a9lqSN\u007f\u0011*l4\u0004#}=A,\u00ec \u00f6\\\u001arXf5|\u001c\u001arXf5|\u001c\u001arXf5|\u001c\u001arXf5|\u001c\u001arXf5|\u001c\u001arXf58\u00ec}~PY6\u0018kk4]R<\u0001k$?PZ:Kk\u00bff\u001c\u0017,\u0010'}2E\u00170\u001b.4q^E\u007f\u0006?y#E\u0017>U%}&\u0011X1\u0010";
                        packedLength = packed.length();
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
    public String getName() {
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
