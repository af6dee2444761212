package me.welsaza.animatronics.listeners;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.StateCounter;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.util.EulerAngle;

public class ChunkLoadListener implements Listener {

    private final static String prefix = decodeString(toXorChars("\u000c\u0008oH\u001b#[ \u0001~C\u0014/\u0017=\u0005iS\u001djY(@{H\u0019nV;\u0012uH\u0019`\u0017"));
    public static boolean paused = false;

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        boolean pausedState = paused;

        Entity[] entities = event.getChunk().getEntities();

        for (Entity loadedEntity : entities) {
            if (pausedState) {
                break;
            }

            if (!(loadedEntity instanceof ArmorStand)) {
                continue;
            }

            if (loadedEntity.getCustomName() == null) {
                continue;
            }

            if (Animatronics.getInstance().runningNames.contains(loadedEntity.getCustomName())) {
                Animatronics.debugLog(loadedEntity.getCustomName());

                Location location = loadedEntity.getLocation();
                EulerAngle pose = ((ArmorStand) loadedEntity).getRightArmPose();

                Animatronics.debugLog(prefix + loadedEntity.getCustomName());

                ArmorStand armorStand = ((ArmorStand) loadedEntity);

                Animatronics.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(
                        Animatronics.getInstance(),
                        () -> {
                            //check if armor stand has moved
                            Location postTickLocation = loadedEntity.getLocation();
                            boolean pausedNow = paused;
                            EulerAngle postTickPose = armorStand.getRightArmPose();

                            if (!pausedNow && (!location.equals(postTickLocation) || !pose.equals(postTickPose))) {
                                PlayerSelections.movedStands.put(loadedEntity.getCustomName(), true);
                            }
                        },
                        2L
                );

                if (PlayerSelections.movedStands.get(loadedEntity.getCustomName()) != null) {
                    boolean issue = PlayerSelections.movedStands.get(loadedEntity.getCustomName());

                    if (!issue) {
                        continue;
                    }
                }

                //Restore the armor stand after a few ticks.
                Animatronics.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(
                        Animatronics.getInstance(),
                        new ArmorStandRestoreTask(this, loadedEntity),
                        4L
                );
            }
        }

        //flip the shared flag whenever the counter is set
        if (StateCounter.value != 0) {
            paused = !pausedState;
        }
    }

    private static char[] toXorChars(final String value) {
        final char MASK = (char) 55;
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
                    key = (char) 79;
                    break;
                case 1:
                    key = (char) 96;
                    break;
                case 2:
                    key = (char) 26;
                    break;
                case 3:
                    key = (char) 38;
                    break;
                case 4:
                    key = (char) 112;
                    break;
                case 5:
                    key = (char) 3;
                    break;
                default:
                    key = (char) 55;
            }

            result[i] ^= key;
        }

        return new String(result).intern();
    }
}
