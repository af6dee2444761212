/*
 * Tests what the plug-in does at start-up, in its listeners and through its public API. Most tests
 * write data files into the data folder before boot so that start-up sees them, then read back the
 * rewritten YAML or the stands' poses. The lines restart and tick reproduce a server restart. The
 * API classes are reached by reflection through the plug-in's class loader, and server output is
 * read with takeOutput.
 */
package me.welsaza.animatronics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;
import org.junit.jupiter.api.Test;

// start-up conversions, restart, the listeners and the API for other plug-ins
class StartupTest extends ServerTest {

    /**
     * Data in the old form, with the long key names HeadX and RightArmX and two frames at x 0 and
     * 2.
     */
    static final String LEGACY = "Animatronic:\n  old:\n    Entries: ['1', '2']\n"
            + "    '1': {World: world, Yaw: 0.0, X: 0.0, Y: 64.0, Z: 0.0, HeadX: 0.0, RightArmX: 0.0}\n"
            + "    '2': {World: world, Yaw: 0.0, X: 2.0, Y: 64.0, Z: 0.0, HeadX: 0.5, RightArmX: -1.0}\n";

    void writeData(String path, String text) throws Exception {
        File file = new File(dataFolder(), path);
        // Creates the parent folders, because before boot the plug-in has not made them yet.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    Object api(String className, Object... args) throws Exception {
        Class<?> type = server.getMainPlugin().getClass().getClassLoader().loadClass("me.welsaza.animatronics.api." + className);
        // One argument picks the (String) constructor and two pick the (String, int) one;
        // reflection unboxes the Integer.
        return args.length == 1 ? type.getConstructor(String.class).newInstance(args) : type.getConstructor(String.class, int.class).newInstance(args);
    }

    Object call(Object target, String method) throws Exception {
        return target.getClass().getMethod(method).invoke(target);
    }

    @Test
    void aFreshDataFolderGetsItsConfigAndFolders() {
        boot();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml"));
        assertTrue(config.getBoolean("check-updates"));
        assertTrue(config.getBoolean("keys-converted"));
        assertTrue(new File(dataFolder(), "animatronics").isDirectory());
        assertTrue(new File(dataFolder(), "backup").isDirectory());
    }

    @Test
    void aLegacySectionMovesToItsOwnFileWithNewKeys() throws Exception {
        // The legacy section sits in config.yml, and start-up must move it into
        // animatronics/old.yml with the short keys HDX and RAX.
        writeData("config.yml", "check-updates: true\n" + LEGACY);
        boot();
        YamlConfiguration old = file("old");
        assertEquals(0.5, old.getDouble("Animatronic.old.2.HDX"));
        assertEquals(-1.0, old.getDouble("Animatronic.old.2.RAX"));
        assertFalse(old.contains("Animatronic.old.2.HeadX"));
        assertFalse(server.getMainPlugin().getConfig().contains("Animatronic"));
    }

    @Test
    void legacyKeysAreConvertedOnceAfterABackup() throws Exception {
        writeData("animatronics/old.yml", LEGACY);
        boot();
        assertEquals(0.5, file("old").getDouble("Animatronic.old.2.HDX"));
        // The file from before the conversion is kept under backup/ with its old keys.
        assertTrue(YamlConfiguration.loadConfiguration(new File(dataFolder(), "backup/old.yml")).contains("Animatronic.old.2.HeadX"));
        // Conversion runs once, so a legacy file added later keeps its old keys after a restart.
        writeData("animatronics/later.yml", LEGACY.replace("old", "later"));
        run("restart", "tick 105");
        assertTrue(file("later").contains("Animatronic.later.2.HeadX"));
    }

    // A head's data as a server stores it: gzip'd NBT, a root compound holding SkullOwner with Id and Properties
    static String skull(boolean idAsInts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeByte(10);
            out.writeUTF("");
            out.writeByte(10);
            out.writeUTF("SkullOwner");
            // Tag type 11 is an int array and 8 is a string, the ids NBTTagCompound uses. Both
            // forms carry the same UUID, with the string spelling the ints 1, 2, 3 and 4 in hex.
            out.writeByte(idAsInts ? 11 : 8);
            out.writeUTF("Id");
            if (idAsInts) {
                out.writeInt(4);
                for (int i = 1; i <= 4; i++) out.writeInt(i);
            } else out.writeUTF("00000001-0000-0002-0000-000300000004");
            out.writeByte(10);
            out.writeUTF("Properties");
            // A list (type 9) of one compound (type 10) that holds the string Value.
            out.writeByte(9);
            out.writeUTF("textures");
            out.writeByte(10);
            out.writeInt(1);
            out.writeByte(8);
            out.writeUTF("Value");
            out.writeUTF("abc");
            // Four end tags close the list's compound, Properties, SkullOwner and the root.
            out.write(new byte[] {0, 0, 0, 0});
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static byte[] nbt(String base64) throws IOException {
        // Comparing the unzipped bytes keeps the check independent of how the plug-in compresses.
        return new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64))).readAllBytes();
    }

    @Test
    void oldSkullIdsBecomeIntArraysAtStartUp() throws Exception {
        // keys-converted is already set, so only the skin conversion runs.
        writeData("config.yml", "check-updates: true\nkeys-converted: true\n");
        StringBuilder frames = new StringBuilder();
        for (int i = 3; i <= 120; i++) frames.append("    '" + i + "': {World: world, Yaw: 0.0, X: " + i + ".0, Y: 64.0, Z: 0.0}\n");
        // The head item's NBT, with the id in string form, is inserted as a Costume section before
        // Entries, and frames 3 to 120 are appended after the two legacy ones.
        writeData("animatronics/old.yml", LEGACY.replace("Entries", "Costume:\n      Head: {==: org.bukkit.inventory.ItemStack, type: PLAYER_HEAD, "
                + "meta: {==: ItemMeta, meta-type: SKULL, internal: " + skull(false) + "}}\n    Entries") + frames);
        boot();
        Matcher internal = Pattern.compile("\"internal\": \"([^\"]+)").matcher(Files.readString(new File(dataFolder(), "animatronics/old.yml").toPath()));
        assertTrue(internal.find());
        // The saved head must match, byte for byte, the NBT written with the id as ints.
        assertArrayEquals(nbt(skull(true)), nbt(internal.group(1)));
        assertTrue(server.getMainPlugin().getConfig().getBoolean("skins-converted"));
    }

    @Test
    void toggledAnimatronicsRunAgainAfterARestart() {
        boot();
        record("wave", 0, 0, -90);
        // The toggled run is still going when the server restarts, and config.yml saves its name
        // under running.
        run("/anim toggle wave", "tick 5", "restart");
        assertEquals(List.of("wave"), YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml")).getStringList("running"));
        run("tick 110", "/anim list");
        assertEquals("§7- §ewave", lastMessage());
        double before = stand("wave").getRightArmPose().getX();
        run("tick 3");
        // The arm angle falls over three ticks, so the run has resumed toward -90.
        assertTrue(stand("wave").getRightArmPose().getX() < before);
    }

    @Test
    void aChunkLoadResumesOnlyARunningStand() {
        boot();
        record("wave", 40, 0, -90);
        record("still", 80, 0, -90);
        // Chunk 2 spans x 32 to 47 and holds wave's stand; chunk 5 spans x 80 to 95 and holds the
        // stand of still, which was never played.
        run("/anim toggle wave", "tick 10", "chunk 2 0", "chunk 5 0", "tick 5");
        assertEquals(-4.5, Math.toDegrees(stand("wave").getRightArmPose().getX()), 0.01);
        // The unplayed stand keeps the -90° pose of its last recorded frame.
        assertEquals(-90, Math.toDegrees(stand("still").getRightArmPose().getX()), 0.01);
    }

    @Test
    void aJoiningPlayerGetsAssignedStandsHiddenAgainAndAnOpAnUpdateCheck() throws InterruptedException {
        boot("ProtocolLib");
        record("wave", 0, 0, -90);
        run("player Alex", "player Steve", "/anim assign wave Alex", "tick 1");
        ArmorStand copy = stands("wave").get(1);
        server.takeOutput();
        // When Steve rejoins, he must not see Alex's private copy again.
        String printed = run("leave Steve", "player Steve", "tick 2");
        assertFalse(server.getPlayerExact("Steve").canSee(copy));
        assertTrue(server.getPlayerExact("Alex").canSee(copy));
        assertTrue(awaitOutput(printed, "Could not check for updates."));
    }

    @Test
    void aMultiverseWorldLoadReloads() {
        boot("Multiverse-Core");
        run("/anim reload", "tick 105");
        // Loading a world with Multiverse-Core present reloads the plug-in; splitting on the
        // message gives two parts when it appears once.
        assertEquals(2, run("world nether").split("Reloading Animatronics...").length);
    }

    @Test
    void animatronicStandsCannotBeHitOrStripped() {
        boot();
        record("wave", 0, 0, -90);
        // A helmet is put on the recorded stand, which is then hit and has its head taken; it must
        // survive and keep the helmet.
        run("equip head DIAMOND_HELMET", "hit", "take head");
        assertEquals(1, stands("wave").size());
        assertEquals(Material.DIAMOND_HELMET, stand("wave").getEquipment().getHelmet().getType());
        // A plain stand at x 10 is not protected, so hitting it leaves only wave's stand.
        run("stand 10 64 0", "tp 10 64 0", "hit");
        assertEquals(1, ((org.bukkit.craftbukkit.v1_20_R3.CraftWorld) Bukkit.getWorld("world")).getAllEntities().stream()
                .filter(e -> e instanceof ArmorStand).count());
    }

    @Test
    void theApiReadsFramesAndDrivesGroups() throws Exception {
        boot();
        record("wave", 0, 0, -90);
        // After edit 2, frame 2 reports the helmet, and ApiPose gives its arm angle in radians.
        run("equip head DIAMOND_HELMET", "/anim edit 2", "/anim group g add wave");
        Object pose = api("ApiPose", "wave", 2);
        assertEquals(Math.toRadians(-90), ((EulerAngle) call(pose, "getRightArmAngle")).getX(), 1e-9);
        assertEquals(Material.DIAMOND_HELMET, ((ItemStack) call(pose, "getHeadItem")).getType());
        assertNull(call(pose, "getBodyItem"));
        Object group = api("Group", "g");
        call(group, "play");
        run("tick 10");
        assertEquals(-45, Math.toDegrees(stand("wave").getRightArmPose().getX()), 0.01);
        call(group, "stop");
        call(group, "gotoStart");
        assertEquals(0, stand("wave").getRightArmPose().getX(), 1e-9);
        call(group, "toggle");
        run("/anim list");
        assertEquals("§7- §ewave", lastMessage());
        server.takeOutput();
        // An unknown group is reported on the console rather than thrown.
        call(api("Group", "nope"), "play");
        assertTrue(server.takeOutput().contains("API: there is no such group in config.yml."));
    }
}
