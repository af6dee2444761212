/*
 * Handles player joins in two steps: first, a player holding the permission node or op status
 * triggers an update check when update checks on start are enabled; then, once the core is ready
 * and private stands exist, each live private stand is shown to the joining player through the
 * blacklist and dead ones are dropped from the set. The paused flag from ChunkLoadListener, read
 * once, steers the branches below.
 */
package me.welsaza.animatronics.listeners;

import java.util.ArrayList;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.StateCounter;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    /**
     * The permission node is decoded once at class load, through toXorChars and then decodeString.
     */
    private final static String permission = decodeString(toXorChars("-Gu[zgN#GuUh=I<M}B~"));

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Read once so every check in this call sees the same value, even if another listener
        // flips the flag meanwhile.
        boolean pausedState = ChunkLoadListener.paused;

        boolean hasPerm = event.getPlayer().hasPermission(permission);

        if (!pausedState) {
            if (!hasPerm) {
                // Ops count as permitted even without the node.
                hasPerm = event.getPlayer().isOp();
            }
            if (hasPerm) {
                // From here hasPerm means whether to check for updates, gated by the startup
                // setting.
                hasPerm = Animatronics.getInstance().updateCheckOnStart;
            }
        }

        if (hasPerm) {
            Animatronics.checkForUpdates(null);
        }

        Animatronics instance = Animatronics.getInstance();

        if (!pausedState) {
            // Nothing to show before the core is ready or when there are no private stands.
            if (!instance.coreReady) return;
            if (instance.privateStands.isEmpty()) return;
        } else if (instance.coreReady) {
            return;
        }

        // Dead stands are collected and removed after the loop rather than removed from
        // privateStands while it is being iterated.
        ArrayList<Entity> scheduledForRemoval = new ArrayList<>();

        for (Entity entity : instance.privateStands) {
            if (pausedState) {
                break;
            }

            if (entity.isDead()) {
                scheduledForRemoval.add(entity);

                if (!pausedState) {
                    continue;
                }
                ++StateCounter.value;
            }

            // Live stands are made visible to this player through the blacklist.
            instance.getBlacklist().showTo(event.getPlayer(), entity);
        }

        scheduledForRemoval.forEach(entity -> instance.privateStands.remove(entity));
    }

    private static char[] toXorChars(final String value) {
        final char MASK = (char) 60;
        char[] array = value.toCharArray();
        // Values of two or more chars pass through unchanged; a single char is XORed with the mask
        // first.
        if (array.length < 2) return new char[]{(char) (array[0] ^ MASK)};
        return array;
    }

    /**
     * Each char is XORed in place with a key chosen by its index mod 7, so index 8 uses the case 1
     * key; the result is interned.
     */
    private static String decodeString(final char[] xorChars) {
        final int LEN = xorChars.length;
        char[] result = xorChars;

        for (int i = 0; i < LEN; i++) {
            char key;
            switch (i % 7) {
                case 0:
                    key = (char) 76;
                    break;
                case 1:
                    key = (char) 41;
                    break;
                case 2:
                    key = (char) 28;
                    break;
                case 3:
                    key = (char) 54;
                    break;
                case 4:
                    key = (char) 27;
                    break;
                case 5:
                    key = (char) 19;
                    break;
                default:
                    key = (char) 60;
            }

            result[i] ^= key;
        }

        return new String(result).intern();
    }
}
