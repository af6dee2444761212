// Stand-in for the server's start-up class: boots the stand-in server with one plug-in and reads console lines.
package org.bukkit.craftbukkit.v1_20_R3;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Arguments: the plug-in jar (or a directory with plugin.yml and classes), then optionally {@code --dir <server dir>}
 * (default {@code server}) and {@code --plugin <ProtocolLib|Multiverse-Core>} (repeatable; loaded before the plug-in).
 * Then every line of standard input is a console line, until {@code quit} or the end of input.
 */
public final class Main {
  private Main() {
  }

  public static void main(String[] args) throws Exception {
    File dir = new File("server");
    File plugin = null;
    List<String> extra = new ArrayList<>();
    for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
        case "--dir" -> dir = new File(args[++i]);
        case "--plugin" -> extra.add(args[++i]);
        default -> plugin = new File(args[i]);
      }
    }
    if (plugin == null) {
      System.err.println("arguments: <plugin jar or classes directory> [--dir <server dir>] [--plugin <name>]...");
      System.exit(2);
    }
    CraftServer server = CraftServer.start(dir, plugin, extra.toArray(new String[0]));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; !server.isStopped() && (line = in.readLine()) != null; ) {
      server.run(line);
    }
    server.stop();
    System.exit(0);
  }
}
