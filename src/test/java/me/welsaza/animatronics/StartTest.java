/*
 * Checks that /anim help sends the command list to the player, and that an unknown subcommand
 * answers with the same list.
 */
package me.welsaza.animatronics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void helpReachesThePlayer() {
        boot();
        run("/anim help");
        assertTrue(messages().contains("§e/anim play <name> [times] §7- play once or N times"), messages().toString());
        // Clearing the messages first proves that the second list came from the unknown
        // subcommand.
        messages().clear();
        run("/anim nonsense");
        assertTrue(messages().contains("§e/anim stop <name> §7- stop a run"), messages().toString());
    }
}
