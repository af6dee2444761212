package me.welsaza.animatronics.listeners;

import com.onarandombox.MultiverseCore.MultiverseCore;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.Plugin;

public class WorldLoadListener implements Listener {
    private final static String worldPluginName = decodeString(toXorChars("Jgk#*ipuabz\u0000pgb"));

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        boolean pausedState = ChunkLoadListener.paused;

        Plugin plugin = Animatronics.getInstance();

        if (!pausedState) {
            if (!((Animatronics) plugin).optionalReady) {
                return;
            }
            plugin = Bukkit.getServer().getPluginManager().getPlugin(worldPluginName);
        }

        MultiverseCore core = (MultiverseCore) plugin;

        if (!pausedState) {
            if (core == null) {
                return;
            }
        }

        if (core.getMVWorldManager().isMVWorld(event.getWorld().getName())) {
            Animatronics.reload();
        }
    }

    private static char[] toXorChars(final String value) {
        final char MASK = (char) 21;
        char[] array = value.toCharArray();
        if (array.length < 2) return new char[]{(char) (array[0] ^ MASK)};
        return array;
    }

    private static String decodeString(final char[] xorChars) {
        final int LEN = xorChars.length;
        char[] result = xorChars;

        for (int i = 0; i < LEN; i++) {
            char key;
            switch (i % 7) {
                case 0:
                    key = (char) 7;
                    break;
                case 1:
                    key = (char) 18;
                    break;
                case 2:
                    key = (char) 7;
                    break;
                case 3:
                    key = (char) 87;
                    break;
                case 4:
                    key = (char) 67;
                    break;
                case 5:
                    key = (char) 31;
                    break;
                default:
                    key = (char) 21;
            }

            result[i] ^= key;
        }

        return new String(result).intern();
    }
}
