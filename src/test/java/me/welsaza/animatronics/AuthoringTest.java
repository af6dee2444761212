/*
 * These tests drive a simulated server through run(), mixing /anim commands with test verbs such
 * as stand, tp, equip, pose, rightclick and tick. Each test then checks the chat log through
 * lastMessage() or messages(), the saved YAML through file(name), and the live armor stand through
 * stand(), stands() and arm(). record() sets up an animatronic whose trailing numbers give one
 * frame each, so four numbers after the first argument give four frames. Saved keys follow
 * Animatronic.<name>.…, with per-frame data under the frame number.
 */
package me.welsaza.animatronics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_20_R3.inventory.CraftMetaSkull;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// select, add, choose, edit, removeframe, frame, reset, preview, items, delay and duration
class AuthoringTest extends ServerTest {

    /**
     * boot() runs before every test, so each one starts from the state it sets up itself.
     */
    @BeforeEach
    void start() {
        boot();
    }

    @Test
    void selectRefusesADotAndNeedsAPlayer() {
        // A dot is refused because the name becomes one path segment in keys like
        // Animatronic.wave.Entries, and a dot would split it.
        run("/anim select a.b");
        assertEquals("§cAn animatronic's name may not contain a dot (.).", lastMessage());
        run("/anim select wave");
        assertEquals("§aNew animatronic §ewave§a selected.", lastMessage());
        // The console form returns its output, which is checked here for the players-only refusal.
        assertTrue(run("console anim select wave").contains("Only players can use this command."));
    }

    @Test
    void addSavesTheNearbyStandAsTheNextFrame() {
        run("/anim add");
        assertEquals("§cNo animatronic selected. Use /anim select <name> first.", lastMessage());
        // At x=3 the player is three blocks from the stand at x=0, too far for add to find it. The
        // later tp back to 0 succeeds.
        run("/anim select wave", "stand 0 64 0", "tp 3 64 0", "/anim add");
        assertEquals("§cNo armor stand found. Stand inside the armor stand to save it.", lastMessage());
        // A player head keeps its texture value under Costume.Skin, with HeadType set to Skin.
        run("tp 0 64 0", "equip head PLAYER_HEAD dGV4dHVyZQ==", "equip hand IRON_SWORD", "/anim add");
        run("pose rightarm -90 0 0", "equip chest DIAMOND_CHESTPLATE", "/anim add");
        YamlConfiguration file = file("wave");
        assertEquals(List.of("1", "2"), file.getStringList("Animatronic.wave.Entries"));
        assertEquals(stand("wave").getUniqueId().toString(), file.getString("Animatronic.wave.UUID"));
        // The pose is stored in radians, so -90 degrees is compared as Math.toRadians(-90) within
        // 1e-9.
        assertEquals(Math.toRadians(-90), file.getDouble("Animatronic.wave.2.RAX"), 1e-9);
        assertEquals("Skin", file.getString("Animatronic.wave.Costume.HeadType"));
        assertEquals("dGV4dHVyZQ==", file.getString("Animatronic.wave.Costume.Skin.textures"));
        assertEquals(Material.IRON_SWORD, file.getItemStack("Animatronic.wave.Costume.Hand").getType());
        assertEquals(Material.DIAMOND_CHESTPLATE, file.getItemStack("Animatronic.wave.Costume.Chest").getType());
        assertTrue(file.getBoolean("Animatronic.wave.Visible"));
    }

    @Test
    void addClickSavesTheRightClickedStand() {
        // At tp 0.2 the player is not used as the source. add click waits for the rightclick and
        // saves that stand as frame 1.
        run("/anim select wave", "stand 0 64 0", "tp 0.2 64 0", "/anim add click", "rightclick");
        assertEquals("§aSaved frame §e1§a of §ewave§a.", lastMessage());
        assertEquals(List.of("1"), file("wave").getStringList("Animatronic.wave.Entries"));
    }

    @Test
    void chooseSelectsByRightClickUntilItTimesOut() {
        record("wave", 0, 0, -90);
        // choose moves the selection from other to the right-clicked wave. The items heading is
        // then seventh from the end of the chat log.
        run("/anim select other", "/anim choose", "rightclick", "/anim items");
        assertTrue(messages().contains("§7(commands now apply to §ewave§7)."));
        assertEquals("§7Equipment of §ewave§7 (first frame):", messages().get(messages().size() - 7));
        // After 200 ticks choosing times out, and a later rightclick only repeats the timeout
        // notice.
        run("/anim choose", "tick 200");
        assertEquals("§7Choosing timed out; type /anim choose again.", lastMessage());
        run("rightclick");
        assertEquals("§7Choosing timed out; type /anim choose again.", lastMessage());
    }

    @Test
    void editOverwritesAFrame() {
        record("wave", 0, 0, -90, 0);
        // The sword edited into frame 1 stays at top-level Costume.Hand, while frame 2's shield
        // goes under Costume.2.Hand.
        run("/anim frame 1", "tp 0 64 0", "equip hand IRON_SWORD", "/anim edit 1");
        run("/anim frame 2", "tp 1 64 0", "pose rightarm 30 0 0", "equip hand SHIELD", "/anim edit 2");
        assertEquals("§aUpdated frame §e2§a of §ewave§a.", lastMessage());
        YamlConfiguration file = file("wave");
        assertEquals(Math.toRadians(30), file.getDouble("Animatronic.wave.2.RAX"), 1e-9);
        assertEquals(Material.IRON_SWORD, file.getItemStack("Animatronic.wave.Costume.Hand").getType());
        assertEquals(Material.SHIELD, file.getItemStack("Animatronic.wave.Costume.2.Hand").getType());
        // Visiting frame 2 applies the edited pose, so the arm reads 30 degrees instead of the
        // recorded 0.
        run("/anim frame 1", "/anim frame 2");
        assertEquals(30, arm("wave"), 0.01);
        run("/anim edit x");
        assertEquals("§cInvalid frame number: §ex§c.", lastMessage());
    }

    @Test
    void removeframeMovesTheLaterFramesDown() {
        record("wave", 0, 0, -90, -45, -30);
        // Four frames lose frame 2. Entries shrink to 1–3, the -45 and -30 frames move down to 2
        // and 3, and key 4 is deleted.
        run("/anim frame 3", "/anim removeframe 2");
        assertEquals("§aRemoved frame §e2§a.", lastMessage());
        YamlConfiguration file = file("wave");
        assertEquals(List.of("1", "2", "3"), file.getStringList("Animatronic.wave.Entries"));
        assertEquals(Math.toRadians(-45), file.getDouble("Animatronic.wave.2.RAX"), 1e-9);
        assertEquals(Math.toRadians(-30), file.getDouble("Animatronic.wave.3.RAX"), 1e-9);
        assertFalse(file.contains("Animatronic.wave.4"));
        run("/anim frame 3");
        assertEquals(-30, arm("wave"), 0.01);
        // With no number, removeframe drops one more frame, leaving two. Frame 9, past the end, is
        // refused.
        run("/anim removeframe", "/anim removeframe 9");
        assertEquals(List.of("1", "2"), file("wave").getStringList("Animatronic.wave.Entries"));
        assertEquals("§cThere is no frame §e9§c yet", lastMessage());
        // These frames differ only in the helmet. Removing frame 2 must not leave a Costume.2
        // section behind.
        run("/anim select hat", "stand 8 64 0", "tp 8 64 0", "equip head DIAMOND_HELMET", "/anim add", "equip head PLAYER_HEAD", "/anim add",
                "equip head AIR", "/anim add", "/anim removeframe 2");
        assertFalse(file("hat").contains("Animatronic.hat.Costume.2"));
    }

    @Test
    void frameAndResetPutTheStandInAFrame() {
        record("wave", 0, 0, -90);
        // This adds a third frame with arm 20 and a helmet. Frame 2 still moves the stand to x=1
        // with arm -90.
        run("pose rightarm 20 0 0", "equip hand AIR", "equip head DIAMOND_HELMET", "/anim add");
        run("/anim frame 2");
        assertEquals(-90, arm("wave"), 0.01);
        assertEquals(1, stand("wave").getLocation().getX(), 0.01);
        run("/anim frame 3");
        assertEquals(Material.DIAMOND_HELMET, stand("wave").getEquipment().getHelmet().getType());
        run("/anim frame 9");
        assertEquals("§cFrame not found.", lastMessage());
        // reset puts the arm back to 0 and the stand back to x=0. An unknown name, or a selection
        // without a stand, gets an error.
        run("/anim reset");
        assertEquals(0, arm("wave"), 0.01);
        assertEquals(0, stand("wave").getLocation().getX(), 0.01);
        run("/anim reset nope");
        assertEquals("§cNo animatronic exists under that name.", lastMessage());
        run("/anim select empty", "/anim reset");
        assertEquals("§cThis animatronic's armor stand could not be found; it may be removed, or its world unloaded.", lastMessage());
    }

    @Test
    void previewShowsGhostFramesFor80Ticks() {
        // Preview spawns one ghost stand per frame, named with its number and posed like that
        // frame, and removes all of them after 80 ticks.
        record("wave", 0, 0, -90);
        run("/anim preview");
        assertEquals(-90, Math.toDegrees(stand("§7Frame: §e#2").getRightArmPose().getX()), 0.01);
        assertEquals(1, stands("§7Frame: §e#1").size());
        run("tick 80");
        assertTrue(stands("§7Frame: §e#1").isEmpty());
        assertTrue(stands("§7Frame: §e#2").isEmpty());
    }

    @Test
    void itemsListsTheFirstFrameEquipment() {
        // Only the chest was equipped, so the head slot reports none.
        run("stand 0 64 0", "tp 0 64 0", "/anim select wave", "equip chest DIAMOND_CHESTPLATE", "/anim add", "/anim items");
        List<String> messages = messages();
        assertTrue(messages.contains("§7Head: none"));
        assertTrue(messages.contains("§7Chest: §eDIAMOND_CHESTPLATE"));
    }

    @Test
    void delayAndDurationSetTheSpeed() {
        record("wave", 0, 0, -90, 0);
        // Without a frame number, delay sets the animation's Speed. A second argument targets one
        // frame's Speed and must name an existing frame.
        run("/anim delay 10");
        assertEquals(10, file("wave").getInt("Animatronic.wave.Speed"));
        run("/anim delay 5 2");
        assertEquals(5, file("wave").getInt("Animatronic.wave.2.Speed"));
        run("/anim delay 5 9");
        assertEquals("§cFrame §e9§c does not exist.", lastMessage());
        // With three frames, duration 90 gives Speed 30 (90 / 3). For empty, which has no frames,
        // Speed equals the duration: 40.
        run("/anim duration 90");
        assertEquals(30, file("wave").getInt("Animatronic.wave.Speed"));
        run("/anim duration x");
        assertEquals("§c§ex§c is not a whole number.", lastMessage());
        run("/anim select empty", "/anim duration 40");
        assertEquals(40, file("empty").getInt("Animatronic.empty.Speed"));
    }

    @Test
    void aNewDelayReachesTheNextPlay() {
        record("wave", 0, 0, -90, 0);
        // The second play reaches frame 2's -90 within 10 ticks, so the new delay is read when
        // play starts.
        run("/anim play wave", "tick 40", "/anim delay 10", "/anim play wave", "tick 10");
        assertEquals(-90, arm("wave"), 0.01);
    }

    @Test
    void perFrameEquipmentChangesOnArrivalAndFrameOneRestoresTheFirst() {
        run("stand 0 64 0", "tp 0 64 0", "/anim select wave", "equip head DIAMOND_HELMET", "/anim add");
        run("equip head PLAYER_HEAD dGV4dHVyZQ==", "/anim add", "equip head STONE", "/anim add");
        // Here frames arrive every 20 ticks. At tick 19 the first helmet remains, and at tick 20
        // the skin head is applied.
        run("/anim play wave", "tick 19");
        assertEquals(Material.DIAMOND_HELMET, stand("wave").getEquipment().getHelmet().getType());
        run("tick 1");
        ItemStack head = stand("wave").getEquipment().getHelmet();
        assertEquals("dGV4dHVyZQ==", ((CraftMetaSkull) head.getItemMeta()).getProfile().getProperties().get("textures").iterator().next().getValue());
        run("tick 20");
        assertEquals(Material.STONE, stand("wave").getEquipment().getHelmet().getType());
        // Reversing to frame 1 restores the first helmet from top-level Costume, and no Costume.1
        // section is written.
        run("/anim reverse wave", "tick 40");
        assertEquals(Material.DIAMOND_HELMET, stand("wave").getEquipment().getHelmet().getType());
        assertNull(file("wave").get("Animatronic.wave.Costume.1"));
    }
}
