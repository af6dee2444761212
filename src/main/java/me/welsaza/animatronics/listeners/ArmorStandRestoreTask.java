package me.welsaza.animatronics.listeners;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PlayerSelections;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

class ArmorStandRestoreTask implements Runnable {
    final Entity entity;
    final ChunkLoadListener listener;

    private final static String logMessage = decodeString(toXorChars("ah\u0002o)\u0007eOh\u0002ah\u0001rSr\np<\u0016s\u0000i\u0005\"!\u0007d\u0000u\u001fc&\u00177A`\u001fg:S~TuKa \u0006yK&\u0007m)\u0017rD"));

    ArmorStandRestoreTask(final ChunkLoadListener listener, final Entity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void run() {
        PlayerSelections.animate((ArmorStand) entity, entity.getCustomName(), 1);

        Animatronics.debugLog(logMessage);
    }

    private static char[] toXorChars(final String value) {
        final char MASK = (char) 23;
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
                    key = (char) 32;
                    break;
                case 1:
                    key = (char) 6;
                    break;
                case 2:
                    key = (char) 107;
                    break;
                case 3:
                    key = (char) 2;
                    break;
                case 4:
                    key = (char) 72;
                    break;
                case 5:
                    key = (char) 115;
                    break;
                default:
                    key = (char) 23;
            }

            result[i] ^= key;
        }

        return new String(result).intern();
    }
}
