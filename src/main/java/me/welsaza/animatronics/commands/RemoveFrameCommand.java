package me.welsaza.animatronics.commands;

import java.util.List;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveFrameCommand implements SubCommand {
  private static final String[] messages;

  @Override
  public String getName() {
    return RemoveFrameCommand.messages[11];
  }
  
  @Override
  public void execute(CommandSender sender, String[] args) {
    if (CommandUtil.flag == 0)
      if (sender instanceof Player) {
        boolean hasSelection = PlayerSelections.selections.containsKey(sender);
        if (CommandUtil.flag == 0) {
          
          if (hasSelection) {
            ConfigFile config = PoseStorage.getConfig(PlayerSelections.selections.get(sender));
            if (CommandUtil.flag == 0) {
              if (config.contains(String.valueOf(RemoveFrameCommand.messages[7]) + PlayerSelections.selections.get(sender) + RemoveFrameCommand.messages[6])) {
                ConfigFile config1 = PoseStorage.getConfig(PlayerSelections.selections.get(sender));
                String animatronic = PlayerSelections.selections.get(sender);
                List<String> entries = config1
                  .getStringList(String.valueOf(RemoveFrameCommand.messages[7]) + 
                    animatronic + RemoveFrameCommand.messages[6]);
                int entry = entries.size();
                if (CommandUtil.flag == 0) {
                  if (args.length == 2 && Animatronics.isInteger(args[1])) {
                    entry = Integer.parseInt(args[1]);
                    if (entry != entries.size()) {
                      if (removeFrame(animatronic, entry)) {
                        sender.sendMessage(String.valueOf(RemoveFrameCommand.messages[8]) + entry + RemoveFrameCommand.messages[5]);
                        if (CommandUtil.flag == 0)
                          return; 
                      }
                      sender.sendMessage(String.valueOf(RemoveFrameCommand.messages[1]) + entry + RemoveFrameCommand.messages[10]);
                      return;
                    }
                  } 
                  // Removing the last entry: clear it directly.
                  config1.set(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + RemoveFrameCommand.messages[3] + entry, 
                      null);
                  entries.remove(String.valueOf(entry));
                } 
                config1.set(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + RemoveFrameCommand.messages[6], entries);
                config1.set(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + "." + entry, 
                    null);
                config1.save();
                PlayerSelections.stepCache
                  .remove(String.valueOf(animatronic) + RemoveFrameCommand.messages[12] + entry);
                PlayerSelections.stepCache
                  .remove(String.valueOf(animatronic) + RemoveFrameCommand.messages[9] + entry);
                sender.sendMessage(RemoveFrameCommand.messages[8] + entry + RemoveFrameCommand.messages[5]);
                if (CommandUtil.flag == 0)
                  return; 
              } 
              sender.sendMessage(RemoveFrameCommand.messages[4]);
              if (CommandUtil.flag == 0)
                return; 
            } 
          } 
          sender.sendMessage(RemoveFrameCommand.messages[0]);
          if (CommandUtil.flag == 0)
            return; 
        } 
      }  
    sender.sendMessage(RemoveFrameCommand.messages[2]);
  }
  
  // Removes an entry and shifts all following entries down by one.
  public static boolean removeFrame(String animatronic, int entry) {
    ConfigFile config = PoseStorage.getConfig(animatronic);
    int flag = CommandUtil.flag;
    List<String> entries = config.getStringList(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + RemoveFrameCommand.messages[6]);
    int start = entries.contains(String.valueOf(entry)) ? 1 : 0;
    if (flag == 0) {
      if (start == 0)
        return false; 
      start = entry;
    } 
    for (int i = start; i < entries.size(); ) {
      config.set(RemoveFrameCommand.messages[7] + animatronic + "." + i, 
          config.getConfigurationSection(RemoveFrameCommand.messages[7] + animatronic + "." + (i + 1)));
      if (flag == 0) {
        if (config.contains(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + RemoveFrameCommand.messages[3] + (i + 1)))
          config.set(RemoveFrameCommand.messages[7] + animatronic + RemoveFrameCommand.messages[3] + i, 
              config.getConfigurationSection(RemoveFrameCommand.messages[7] + animatronic + RemoveFrameCommand.messages[3] + (i + 1)));
        else config.set(RemoveFrameCommand.messages[7] + animatronic + RemoveFrameCommand.messages[3] + i, null);
        i++;
      } 
      if (flag != 0)
        break; 
    }  
    entries.remove(String.valueOf(entries.size()));
    config.set(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + RemoveFrameCommand.messages[3] + (entries.size() + 1), 
        null);
    config.set(RemoveFrameCommand.messages[7] + animatronic + "." + (entries.size() + 1), 
        null);
    config.set(String.valueOf(RemoveFrameCommand.messages[7]) + animatronic + RemoveFrameCommand.messages[6], entries);
    config.save();
    DeleteCommand.unregister(animatronic);
    return true;
  }
  
  // Decodes the two length-prefixed, XOR-encoded message tables.
  static {
    String[] decoded = new String[13];
    int count = 0;
    String encoded;
    int length = (encoded = "\u0089\u001d \u001cg`8G\u001aY\u001d}4|]\u001b\u0015\u0016q4|O\u0010Y\u0012|)1O\n\u000b\u001c|)?\u0000\u0016\u0089\u001d-\u001bw29\u000e\u0017\nS|/|H\u000c\u0018\u001ew`\u00fbK$\u0089\u001d6\u001d~9|^\u0012\u0018\nw2/\u000e\u001d\u0018\u001d25/K^\r\u001b{3|M\u0011\u0014\u001es.8\u0000\u0009\u0000=\u0016\u0000f51KP-\u0089\u001d-\u001bw`/K\u0012\u001c\u0010f%8\u000e\u001f\u0017\u001a\u007f!(\\\u0011\u0017\u001aq`4O\rY\u001d}`:\\\u001f\u0014\u0016a`%K\nW\u0003\u0089\u001fW\u0008\u0000;\u0017\u0007`)9]\u000co\u0010\u0010\u001es4.A\u0010\u0010\u0010<\u0012\u0089\u001f+\u0016\u007f/*K\u001aY\u0015`!1K^\u00de\u0016\u0004q\u000c\u001c\u0005").length();
    char partLength = '$';
    int position = -1;
    outer:
    while (true) {
      position++;
      String part = encoded.substring(position, position + partLength);
      int stage = -1;
      while (true) {
        String value = xorDecode(toXorChars(part));
        switch (stage) {
          case 0:
            decoded[count++] = value;
            if ((position += partLength) < length) {
              partLength = encoded.charAt(position);
              break;
            } 
            break outer;
          default:
            decoded[count++] = value;
            if ((position += partLength) < length) {
              partLength = encoded.charAt(position);
              continue outer;
            } 
            length = (encoded = "\u0089\u001dY\nw4\u000b\\\u001b\u0014\u001cd%:\\\u001f\u0014\u0016\u0004q\u0018\u000e\u0017").length();
            partLength = '\u0006';
            position = -1;
            break;
        } 
        position++;
        part = encoded.substring(position, position + partLength);
        stage = 0;
      } 
    } 
    messages = decoded;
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
          key = 46;
          break;
        case 1:
          key = 126;
          break;
        case 2:
          key = 121;
          break;
        case 3:
          key = 115;
          break;
        case 4:
          key = 18;
          break;
        case 5:
          key = 64;
          break;
        default:
          key = 92;
          break;
      } 
      chars[index] = (char)(c ^ key);
    } 
    return (new String(chars)).intern();
  }
  
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x5C); 
    return chars;
  }
}
