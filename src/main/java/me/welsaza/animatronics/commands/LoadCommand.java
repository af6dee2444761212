/*
 * Handles a subcommand that queues a named entry for background loading. `execute` quietly returns
 * unless a second argument names an entry that is stored but not yet loaded. It then starts the
 * plugin's loader thread if that thread is not alive, and enqueues the name on it. The label that
 * `getName` returns comes from a fixed string run through `prepare` and then `decode`.
 */
package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PoseLoaderThread;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;

public class LoadCommand implements SubCommand {

    private static final String label = decode(prepare("G'yt"));

    @Override
    public String getName() {

        return label;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {


        // `args[1]` holds the entry name; the sender gets no reply for any early return.
        if (args.length < 2) return;

        boolean itemExists = PoseStorage.exists(args[1]);
        if (!itemExists) return;

        itemExists = PoseStorage.isLoaded(args[1]);
        if (itemExists) return;

        PoseLoaderThread thread = Animatronics.getInstance().getLoaderThread();

        itemExists = thread.isAlive();

        if (!itemExists) Animatronics.getInstance().getLoaderThread().start();

        thread = Animatronics.getInstance().getLoaderThread();

        thread.enqueue(args[1]);

    }
    /**
     * XORs each char with one of seven keys, picked by its index mod 7, and interns the result.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 16;
                    break;
                case 4:
                    key = 62;
                    break;
                case 5:
                    key = 18;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    /**
     * Adds an extra XOR only for one-char input; an empty string would fail at index 0.
     */
    private static char[] prepare(String input) {
        char[] result = input.toCharArray();
        if (result.length<2) {
            result[0] ^= 68;
        }
        return result;
    }
}
