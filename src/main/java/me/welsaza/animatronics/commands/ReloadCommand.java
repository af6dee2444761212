package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.command.CommandSender;

public class ReloadCommand implements SubCommand {
  private static final String[] labels;

  @Override
  public String getName() {
    return ReloadCommand.labels[0];
  }
  
  @Override
  public void execute(CommandSender sender, String[] args) {
    Animatronics.reload();
    sender.sendMessage(ReloadCommand.labels[1]);
  }
  
  
  private static String xorDecode(char[] chars) {
    int length = chars.length, index = 0;
    char c;
    char[] buffer;
    for (index = 0, length = (buffer = chars).length; index < length; index++) {
      c = buffer[index];
      int key;
      switch (index % 7) {
        case 0:
          key = 121;
          break;
        case 1:
          key = 25;
          break;
        case 2:
          key = 93;
          break;
        case 3:
          key = 89;
          break;
        case 4:
          key = 78;
          break;
        case 5:
          key = 70;
          break;
        default:
          key = 62;
          break;
      } 
      chars[index] = (char)(c ^ key);
    } 
    return (new String(chars)).intern();
  }
  
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x3E); 
    return chars;
  }
  
  // Decodes the length-prefixed, XOR-encoded label table.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String encoded;
    int length = (encoded = "\u000b|16/\"\u0018\u00dex\u001c7'+_\rk27'%MYk85!'Z\u001c}s").length();
    char partLength = '\u0006';
    int position = -1;
    while (true) {
      position++;
      String part = encoded.substring(position, position + partLength);
      decoded[count++] = xorDecode(toXorChars(part));
      if ((position += partLength) >= length)
        break;
      partLength = encoded.charAt(position);
    } 
    labels = decoded;
  }
}
