/*
 * Tests the commands that manage saved animatronics rather than play them. Each test boots a
 * server, records two animatronics, drives console lines through run, and then checks the player's
 * last chat message, the YAML files in the data folder, the plug-in's config or the named stand's
 * right arm angle. The timed checks expect a linear blend that takes 20 ticks from one frame to
 * the next.
 */
package me.welsaza.animatronics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// delete, rename, copy, load, menu, group, version, reload and debug
class ManageTest extends ServerTest {

    @BeforeEach
    void twoAnimatronics() {
        boot();
        // wave has frames at x 0 and 1, with the arm at 0° then -90°, so 10 ticks into a play it
        // reads -45.
        record("wave", 0, 0, -90);
        // nod has frames at x 10 and 11, with the arm at 0° then 40°, so halfway through it reads
        // 20.
        record("nod", 10, 0, 40);
    }

    /**
     * Returns a File rather than parsed YAML, so tests can check that it exists and change its
     * modification time.
     */
    File animatronicFile(String name) {
        return new File(dataFolder(), "animatronics/" + name + ".yml");
    }

    @Test
    void deleteRemovesTheFileStopsTheRunAndUnlinks() {
        // nod is linked from wave and is five ticks into a run when it is deleted, so delete must
        // also stop that run and clear wave's link.
        run("/anim link wave nod", "/anim play nod", "tick 5", "/anim delete nod");
        assertEquals("§aDeleted animatronic §enod§a.", lastMessage());
        assertFalse(animatronicFile("nod").exists());
        assertEquals(List.of(), file("wave").getStringList("Animatronic.wave.LinkedTo"));
        // The arm must not move in the next 10 ticks, which shows the run was cancelled.
        double arm = arm("nod");
        run("tick 10");
        assertEquals(arm, arm("nod"), 0.01);
        run("/anim remove nod");
        assertEquals("§cNo animatronic exists under that name.", lastMessage());
    }

    @Test
    void renameMovesEveryFrameToTheNewName() {
        run("/anim rename wave nod");
        assertEquals("§cAn animatronic with the new name exists.", lastMessage());
        run("/anim rename wave hello");
        assertFalse(animatronicFile("wave").exists());
        assertEquals(List.of("1", "2"), file("hello").getStringList("Animatronic.hello.Entries"));
        // Angles are stored in radians, so frame 2's -90° reads back as -π/2.
        assertEquals(Math.toRadians(-90), file("hello").getDouble("Animatronic.hello.2.RAX"), 1e-9);
        // The renamed animatronic still drives the stand named "wave".
        run("/anim play hello", "tick 20");
        assertEquals(-90, arm("wave"), 0.01);
    }

    @Test
    void copyKeepsTheOriginal() {
        run("/anim copy wave nod");
        assertEquals("§cThere is already one with that name.", lastMessage());
        run("/anim copy ghost x");
        assertEquals("§cAnimatronic not found.", lastMessage());
        run("/anim copy wave wave2");
        assertTrue(animatronicFile("wave").exists());
        assertEquals(List.of("1", "2"), file("wave2").getStringList("Animatronic.wave2.Entries"));
        assertEquals(Math.toRadians(-90), file("wave2").getDouble("Animatronic.wave2.2.RAX"), 1e-9);
        // The copy plays on the original's stand, which reaches frame 2 after 20 ticks.
        run("/anim play wave2", "tick 20");
        assertEquals(-90, arm("wave"), 0.01);
    }

    @Test
    void loadReadsTheFileOnTheLoaderThread() throws Exception {
        run("restart", "tick 105");
        // The class is looked up through the plug-in's class loader, so isLoaded reads the running
        // plug-in's static state.
        Class<?> storage = server.getMainPlugin().getClass().getClassLoader().loadClass("me.welsaza.animatronics.PoseStorage");
        assertFalse((Boolean) storage.getMethod("isLoaded", String.class).invoke(null, "wave"));
        run("/anim load wave");
        // Loading happens on another thread, so the test waits in real time rather than in ticks.
        Thread.sleep(200);
        assertTrue((Boolean) storage.getMethod("isLoaded", String.class).invoke(null, "wave"));
    }

    @Test
    void menuListsEveryAnimatronicAndTeleportsOnClick() {
        run("/anim toggle nod", "tp 50 64 50", "/anim menu", "tick 2");
        Inventory menu = server.getCurrentPlayer().getOpenInventory().getTopInventory();
        assertEquals("Animatronics", server.getCurrentPlayer().getOpenInventory().getTitle());
        // The item order is not fixed here, so nod is whichever of slots 0 and 1 shows its name;
        // because it is toggled on, it must glow.
        ItemStack nod = menu.getItem(0).getItemMeta().getDisplayName().equals("§enod") ? menu.getItem(0) : menu.getItem(1);
        assertTrue(nod.getItemMeta().hasEnchants());
        assertTrue(nod.getItemMeta().getLore().get(0).startsWith("§7Last modified: §f"));
        int wave = nod == menu.getItem(0) ? 1 : 0;
        // Clicking wave's slot must bring the player from 50 64 50 to wave's first frame at x 0.
        run("click " + wave);
        assertEquals(0, server.getCurrentPlayer().getLocation().getX(), 0.01);
        assertEquals(64, server.getCurrentPlayer().getLocation().getY(), 0.01);
    }

    @Test
    void menuPagesAndSortsByDate() throws Exception {
        // Adding 45 more animatronics makes 47, more than the 45 slots above the bottom row, so
        // the menu needs two pages.
        for (int i = 0; i < 45; i++) run("stand " + (20 + 2 * i) + " 64 0", "tp " + (20 + 2 * i) + " 64 0", "/anim select a" + i, "/anim add");
        // A file time a minute ahead makes wave the newest, so sorting by date must put it in slot
        // 0.
        animatronicFile("wave").setLastModified(System.currentTimeMillis() + 60000);
        run("/anim menu", "tick 2");
        Inventory menu = server.getCurrentPlayer().getOpenInventory().getTopInventory();
        assertEquals(54, menu.getSize());
        assertEquals("§7§lPage 1 of 2", menu.getItem(49).getItemMeta().getDisplayName());
        run("click 50");
        assertEquals("§7§lPage 2 of 2", server.getCurrentPlayer().getOpenInventory().getTopInventory().getItem(49).getItemMeta().getDisplayName());
        run("click 46", "tick 2");
        menu = server.getCurrentPlayer().getOpenInventory().getTopInventory();
        assertEquals("§eSort by date: §7enabled", menu.getItem(45).getItemMeta().getDisplayName());
        assertEquals("§ewave", menu.getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void groupActsOnEveryMember() {
        run("/anim group g add wave", "/anim group g add nod", "/anim group g add ghost");
        assertEquals("§cNo such animatronic exists.", lastMessage());
        assertEquals(List.of("wave", "nod"), server.getMainPlugin().getConfig().getStringList("Groups.g"));
        // After 10 ticks each member is halfway to frame 2: wave goes from 0 to -90 and reads -45,
        // nod goes from 0 to 40 and reads 20.
        run("/anim group g play", "tick 10");
        assertEquals(-45, arm("wave"), 0.01);
        assertEquals(20, arm("nod"), 0.01);
        run("/anim group g stop", "tick 5");
        assertEquals(-45, arm("wave"), 0.01);
        run("/anim group g reset");
        assertEquals(0, arm("wave"), 0.01);
        run("/anim group g toggle", "/anim list");
        assertTrue(messages().contains("§7- §enod"));
        run("/anim group g remove nod");
        assertEquals(List.of("wave"), server.getMainPlugin().getConfig().getStringList("Groups.g"));
        run("/anim group nope play");
        assertEquals("§cNo group of that name exists.", lastMessage());
        // Groups are stored at the config path Groups.<name>, and a dot separates Bukkit config
        // paths, so such a name is refused.
        run("/anim group a.b play");
        assertEquals("§cA group's name may not contain a dot (.).", lastMessage());
    }

    @Test
    void versionReloadAndDebug() throws InterruptedException {
        // The update check answers from another thread, so awaitOutput collects output until its
        // message appears or 5 s pass.
        assertTrue(awaitOutput(run("/anim version"), "Could not check for updates."));
        run("/anim toggle wave", "/anim reload");
        assertEquals("§aAnimatronics reloaded.", lastMessage());
        // A toggled animatronic must run again once the reload's 105-tick start has passed.
        run("tick 105", "/anim list");
        assertEquals("§7- §ewave", lastMessage());
        run("/anim debug");
        assertTrue(server.getMainPlugin().getConfig().getBoolean("debug"));
        run("/anim debug");
        assertFalse(server.getMainPlugin().getConfig().getBoolean("debug"));
    }
}
