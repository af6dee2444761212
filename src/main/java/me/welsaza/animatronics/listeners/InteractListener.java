package me.welsaza.animatronics.listeners;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;
import me.welsaza.animatronics.commands.AddCommand;

import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class InteractListener implements Listener {

    private final static String[] messages;

    // Decodes the message table from length-prefixed sections of two encoded strings
    static {
        String[] decoded = new String[5];
        int resultIndex = 0;
        String encodedData = "\u00f51Y/)\u00f5e$i;\u0003>3t\u001dn(Wm&g\u001eez\u001emrh\u001fuz\u0016prg\u001eh7\u0016j i\u001eh9Y\u001b\u00f51Xb5\u001as3h\u0014rz\u0019q%&\u0011q*\u001bgrr\u001f!\u00fd\u0012";
        int length = encodedData.length();
        char sectionLength = '\u0004';
        int position = -1;

        outer:
        while (true) {
            position++;
            String currentSection = encodedData.substring(position, position + sectionLength);
            int pass = -1;

            while (true) {
                String value = decodeString(toXorChars(currentSection));

                switch (pass) {
                    case 0:
                        decoded[resultIndex++] = value;
                        if ((position += sectionLength) < length) {
                            sectionLength = encodedData.charAt(position);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[resultIndex++] = value;
                        if ((position += sectionLength) < length) {
                            sectionLength = encodedData.charAt(position);
                            continue outer;
                        }
                        // continue with the second encoded string
                        encodedData = "\u00f5g)n/Wm7j\u0015b.\u0012zr\u00a1\u0015\u0003\u00f5g^";
                        length = encodedData.length();
                        sectionLength = '\u0011';
                        position = -1;
                        break;
                }

                position++;
                currentSection = encodedData.substring(position, position + sectionLength);
                pass = 0;
            }
        }
    }

    @EventHandler
    public void onInteractAtEntity(PlayerInteractAtEntityEvent event) {
        boolean pausedState = ChunkLoadListener.paused;

        boolean proceed = event.getRightClicked() instanceof ArmorStand;

        if (!pausedState) {
            if (!proceed) {
                return;
            }

            if (Animatronics.getInstance().choosingPlayers.contains(event.getPlayer())) {
                Animatronics.getInstance().choosingPlayers.remove(event.getPlayer());

                if (event.getRightClicked().getCustomName() != null
                        && PoseStorage.exists(event.getRightClicked().getCustomName())) {
                    event.getPlayer().sendMessage(messages[3] + event.getRightClicked().getCustomName() + messages[4]);
                    event.getPlayer().sendMessage(messages[2] + event.getRightClicked().getCustomName() + messages[0]);

                    PlayerSelections.selections.put(event.getPlayer(), event.getRightClicked().getCustomName());
                    event.setCancelled(true);
                } else {
                    event.getPlayer().sendMessage(messages[1]);
                }
            }

            proceed = Animatronics.getInstance().addingByClick.containsKey(event.getPlayer());
        }

        if (!proceed) {
            return;
        }

        AddCommand.registerStand(Animatronics.getInstance().addingByClick.get(event.getPlayer()), (ArmorStand) event.getRightClicked(), event.getPlayer());

        Animatronics.getInstance().addingByClick.remove(event.getPlayer());
    }

    private static char[] toXorChars(final String value) {
        final char MASK = (char) 30;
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
                    key = (char) 82;
                    break;
                case 1:
                    key = (char) 6;
                    break;
                case 2:
                    key = (char) 112;
                    break;
                case 3:
                    key = (char) 1;
                    break;
                case 4:
                    key = (char) 90;
                    break;
                case 5:
                    key = (char) 119;
                    break;
                default:
                    key = (char) 30;
            }

            result[i] ^= key;
        }

        return new String(result).intern();
    }
}
