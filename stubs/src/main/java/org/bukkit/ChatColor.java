// Stand-in for the Bukkit API enum org.bukkit.ChatColor.
package org.bukkit;

public enum ChatColor {
  BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
  DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
  MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

  private static final char SECTION = '\u00A7';
  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return String.valueOf(SECTION) + code;
  }

  public static String stripColor(String input) {
    return input == null ? null : input.replaceAll(SECTION + "[" + CODES + "]", "");
  }

  public static String translateAlternateColorCodes(char altChar, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i + 1 < chars.length; i++) {
      if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
        chars[i] = SECTION;
        chars[i + 1] = Character.toLowerCase(chars[i + 1]);
      }
    }
    return new String(chars);
  }
}
