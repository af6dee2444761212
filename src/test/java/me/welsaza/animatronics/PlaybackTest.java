/*
 * Tests each play command and setting on the recorded "wave" animatronic by checking its stand's
 * right arm angle and x position after a given number of ticks. Before each test the server boots
 * with ProtocolLib present, and wave is recorded with three frames at x 0, 1 and 2, with the arm
 * at 0°, -90° and 0°. The numbers assume a 20-tick linear blend per step, so one run takes 40
 * ticks.
 */
package me.welsaza.animatronics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// play, reverse, toggle, stop, loop, snap, pause, link and assign, and the engine rules under them
class PlaybackTest extends ServerTest {

    @BeforeEach
    void threeFrames() {
        boot("ProtocolLib");
        record("wave", 0, 0, -90, 0);
    }

    /**
     * Probes by sending stop, so a run that is still going gets stopped by the check itself.
     */
    boolean running(String name) {
        run("/anim stop " + name);
        return !lastMessage().equals("§cThat animatronic is not running.");
    }

    @Test
    void playMovesSmoothlyFromFrameToFrame() {
        // 10 ticks is halfway from frame 1 to frame 2, so the arm reads -45 and x reads 0.5.
        run("/anim play wave", "tick 10");
        assertEquals(-45, arm("wave"), 0.01);
        assertEquals(0.5, stand("wave").getLocation().getX(), 0.01);
        run("tick 10");
        assertEquals(-90, arm("wave"), 0.01);
        run("tick 20");
        assertEquals(0, arm("wave"), 0.01);
        assertEquals(2, stand("wave").getLocation().getX(), 0.01);
        assertFalse(running("wave"));
    }

    @Test
    void playRefusesMistakes() {
        run("/anim play nope");
        assertEquals("§cNo animatronic exists under that name.", lastMessage());
        run("/anim play wave x");
        assertEquals("§cUsage: /anim play <name> [times]", lastMessage());
        run("/anim play wave", "/anim play wave");
        assertEquals("§cThis animatronic is already playing.", lastMessage());
    }

    @Test
    void playNTimesCountsTheRunsDown() {
        // Two runs of 40 ticks each: at 45 ticks the second run is 5 ticks into its first step,
        // which gives 5/20 of -90 = -22.5; by 85 ticks both runs have ended.
        run("/anim play wave 2", "tick 45");
        assertEquals(-22.5, arm("wave"), 0.01);
        run("tick 40");
        assertEquals(0, arm("wave"), 0.01);
        assertFalse(running("wave"));
    }

    @Test
    void reverseGoesFromTheLastFrameToTheFirst() {
        // Played backwards, 10 ticks is halfway from frame 3 (x 2, 0°) to frame 2 (x 1, -90°).
        run("/anim reverse wave", "tick 10");
        assertEquals(-45, arm("wave"), 0.01);
        assertEquals(1.5, stand("wave").getLocation().getX(), 0.01);
        run("tick 30");
        assertEquals(0, stand("wave").getLocation().getX(), 0.01);
        assertFalse(running("wave"));
    }

    @Test
    void toggleRunsUntilToggledOff() {
        run("/anim toggle wave", "/anim list");
        assertEquals("§7- §ewave", lastMessage());
        // 130 ticks is three full 40-tick runs plus 10, so the arm sits at -45.
        run("tick 130");
        assertEquals(-45, arm("wave"), 0.01);
        // Toggling off lets the current pass finish at frame 3 instead of freezing at -45, and no
        // new pass starts.
        run("/anim toggle wave off", "tick 40");
        assertEquals(0, arm("wave"), 0.01);
        run("tick 10");
        assertEquals(0, arm("wave"), 0.01);
        run("/anim toggle wave off");
        assertEquals("§cThis animatronic is not toggled on.", lastMessage());
    }

    @Test
    void stopHaltsARunAtOnce() {
        run("/anim play wave", "tick 5", "/anim stop wave", "tick 10");
        // Stopped five ticks in, the arm sits at 5/20 of -90 and stays there.
        assertEquals(-22.5, arm("wave"), 0.01);
        run("/anim stop wave");
        assertEquals("§cThat animatronic is not running.", lastMessage());
    }

    @Test
    void loopStartsOverAfterThePause() {
        // The run ends at 40 ticks and holds frame 3 through the 10-tick pause; at 60 ticks the
        // next run is 10 ticks in.
        run("/anim loop true", "/anim pause 10", "/anim play wave", "tick 50");
        assertEquals(0, arm("wave"), 0.01);
        assertEquals(2, stand("wave").getLocation().getX(), 0.01);
        run("tick 10");
        assertEquals(-45, arm("wave"), 0.01);
        run("/anim loop false", "tick 40");
        assertFalse(running("wave"));
    }

    @Test
    void snapHoldsEachFrame() {
        // Snap jumps straight to the next frame only when its 20 ticks end, so tick 19 still shows
        // frame 1.
        run("/anim snap true", "/anim play wave", "tick 19");
        assertEquals(0, arm("wave"), 0.01);
        assertEquals(0, stand("wave").getLocation().getX(), 0.01);
        run("tick 1");
        assertEquals(-90, arm("wave"), 0.01);
        assertEquals(1, stand("wave").getLocation().getX(), 0.01);
    }

    @Test
    void frameSpeedOverridesTheDefault() {
        // Frame 1 is given 10 ticks, so frame 2 is reached at tick 10; the next step keeps the
        // default 20 ticks and is halfway through 10 ticks later.
        run("/anim delay 10 1", "/anim play wave", "tick 10");
        assertEquals(-90, arm("wave"), 0.01);
        run("tick 10");
        assertEquals(-45, arm("wave"), 0.01);
        run("/anim delay 0");
        assertEquals("§cThe delay must be one tick or more.", lastMessage());
    }

    @Test
    void linkedAnimatronicsPlayInTurnOnOneStand() {
        record("nod", 10, 0, 40);
        // After wave's 40 ticks, nod plays on wave's stand, moving it to nod's first frame at x 10
        // and, 20 ticks later, to 40° at x 11.
        run("/anim link wave nod", "/anim play wave", "tick 40");
        ArmorStand stand = stand("wave");
        assertEquals(10, stand.getLocation().getX(), 0.01);
        run("tick 20");
        assertEquals(40, Math.toDegrees(stand.getRightArmPose().getX()), 0.01);
        assertEquals(11, stand.getLocation().getX(), 0.01);
        run("/anim link wave ghost");
        assertEquals("§cOne of them does not exist.", lastMessage());
    }

    @Test
    void linkingAnAnimatronicWithoutAStandKeepsTheOtherOne() throws Exception {
        File file = new File(dataFolder(), "animatronics/old.yml");
        Files.writeString(file.toPath(), "Animatronic:\n  old:\n    Entries: ['1', '2']\n"
                + "    '1': {World: world, X: 9.0, Y: 64.0, Z: 0.0}\n    '2': {World: world, X: 9.0, Y: 64.0, Z: 0.0}\n");
        // old's frames hold only a location, and wave must still play on its own stand after being
        // linked to it.
        run("/anim link old wave", "/anim play wave", "tick 10");
        assertEquals(-45, arm("wave"), 0.01);
    }

    @Test
    void assignPlaysAPrivateCopyThatOthersCannotSee() {
        run("/anim assign wave Alex");
        assertEquals("§cThat player is not online.", lastMessage());
        // The private copy is a second stand with the same name: it is hidden from the current
        // player, shown to Alex, and posed like the original.
        run("player Alex", "player Steve", "/anim assign wave Alex", "tick 10");
        assertEquals(2, stands("wave").size());
        ArmorStand copy = stands("wave").get(1);
        assertFalse(server.getCurrentPlayer().canSee(copy));
        assertTrue(server.getPlayerExact("Alex").canSee(copy));
        assertEquals(-45, Math.toDegrees(copy.getRightArmPose().getX()), 0.01);
        // The copy is removed once its 40-tick run ends.
        run("tick 30");
        assertEquals(1, stands("wave").size());
        // Player names are matched without regard to case.
        run("/anim assign wave alex", "tick 1");
        assertTrue(server.getPlayerExact("Alex").canSee(stands("wave").get(1)));
    }
}
