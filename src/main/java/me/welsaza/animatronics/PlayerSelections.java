/*
 * Drives armor stands through the frames saved in each animatronic's config. Shared static maps
 * keyed by animatronic name hold the run state, the scheduled task ids and the cached steps
 * between frames. A Run is scheduled every tick and places the stand in its start frame. It then
 * adds one FrameStep's per-tick pose offsets and interpolates position and yaw until the step's
 * tick count is reached, and snaps onto the next frame. At the last frame it moves on to the next
 * linked animatronic, waits and restarts, or cancels itself.
 */
package me.welsaza.animatronics;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

// The animation engine: selections of the players, and the runs that move an animatronic's stand frame by frame
public class PlayerSelections {
    /**
     * Root of every config path read here; each animatronic's settings sit under
     * Animatronic.<name>.
     */
    private static final String PREFIX = "Animatronic.";

    public static HashMap<Player, String> selections = new HashMap<>();
    // "<name>_fwd<i>": one step from frame i to i+1, "<name>_rev<i>": from frame i+1 to i
    public static HashMap<String, FrameStep> stepCache = new HashMap<>();
    /**
     * A true entry ends the run of that name on its next tick; start removes it so an earlier
     * request cannot stop a new run.
     */
    public static HashMap<String, Boolean> stopRequested = new HashMap<>();
    public static HashMap<String, Boolean> movedStands = new HashMap<>();
    /**
     * Frame each run last placed, keyed by name; temporary runs write it too, but only the owning
     * non-temporary run removes it.
     */
    public static HashMap<String, Integer> currentFrames = new HashMap<>();
    public static HashMap<String, Boolean> activeAnimations = new HashMap<>();
    /**
     * Task id of the one non-temporary run per name; a new non-temporary run cancels the stored
     * task before replacing it.
     */
    public static HashMap<String, Integer> scheduledTasks = new HashMap<>();

    /**
     * Loads the chunk at the animatronic's location first so the entity can be found; returns null
     * if no UUID is stored or the entity is not an armor stand.
     */
    public static ArmorStand getStand(String name) {
        String uuid = PoseStorage.getConfig(name).getString(PREFIX + name + ".UUID");
        if (uuid == null) return null;
        loadChunk(PoseRegistry.getLocation(name));
        Entity entity = Bukkit.getEntity(UUID.fromString(uuid));
        return entity instanceof ArmorStand ? (ArmorStand) entity : null;
    }

    public static ArmorStand getLinkedStand(String name) {
        ArmorStand stand = getStand(name);
        // Takes the first existing linked animatronic whose stand resolves, in LinkedTo order;
        // once a stand is found, later names are not used.
        for (String linked : PoseStorage.getConfig(name).getStringList(PREFIX + name + ".LinkedTo")) {
            if (stand == null && PoseStorage.exists(linked)) stand = getStand(linked);
        }
        return stand;
    }

    private static void loadChunk(Location location) {
        if (location == null || location.getWorld() == null) return;
        // Shifting block coordinates right by 4 gives chunk coordinates, e.g. block x -17 gives
        // chunk -2.
        int x = location.getBlockX() >> 4;
        int z = location.getBlockZ() >> 4;
        Chunk chunk = location.getWorld().getChunkAt(x, z);
        try {
            if (EntityNbtAccess.loadChunkMethod != null) EntityNbtAccess.loadChunkMethod.invoke(location.getWorld(), x, z, true);
            else chunk.load();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        // Each chunk is recorded once in the plugin's list.
        if (!Animatronics.getInstance().loadedChunks.contains(chunk)) Animatronics.getInstance().loadedChunks.add(chunk);
    }

    // A new stand in frame 1, not saved as the animatronic's own
    public static ArmorStand spawnStand(String name, boolean temporary) {
        Location location = PoseRegistry.getLocation(name);
        // Returns null when the location or its world is unknown.
        if (location == null || location.getWorld() == null) return null;
        ConfigFile config = PoseStorage.getConfig(name);
        ArmorStand stand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        stand.setArms(true);
        stand.setGravity(false);
        stand.setVisible(config.getBoolean(PREFIX + name + ".Visible", true));
        stand.setSmall(config.getBoolean(PREFIX + name + ".Small"));
        stand.setCustomName(name);
        PoseRegistry.applyPose(stand, name, 1);
        // A step from frame 1 to frame 1 only serves to carry frame 1's equipment.
        step(stand, name, 1, 1, 1).applyEquipment();
        if (temporary) Animatronics.getInstance().temporaryStands.add(stand);
        return stand;
    }

    /**
     * With linked true, every LinkedTo animatronic gets the same UUID, so they share one stand.
     */
    public static void saveStandUuid(ConfigFile config, String name, String uuid, boolean linked) {
        config.set(PREFIX + name + ".UUID", uuid);
        config.save();
        if (!linked) return;
        for (String other : config.getStringList(PREFIX + name + ".LinkedTo")) {
            ConfigFile otherConfig = PoseStorage.getConfig(other);
            otherConfig.set(PREFIX + other + ".UUID", uuid);
            otherConfig.save();
        }
    }

    public static ItemStack createSkull(GameProfile profile) {
        ItemStack head = new ItemStack(getHeadMaterial());
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        // The profile is set on the meta's profile field by reflection, with the field name mapped
        // by ReflectionHelper; on failure the error is printed and a head without that profile is
        // returned.
        try {
            Field field = meta.getClass().getDeclaredField(ReflectionHelper.mapFieldName(meta.getClass(), "profile"));
            field.setAccessible(true);
            field.set(meta, profile);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        head.setItemMeta(meta);
        return head;
    }

    public static Material getHeadMaterial() {
        return Material.PLAYER_HEAD;
    }

    public static void animate(ArmorStand stand, String name, int frame) {
        animateWithOption(stand, name, frame, false);
    }

    public static void animateWithOption(ArmorStand stand, String name, int frame, boolean temporary) {
        new Run(stand, name, frame, temporary, false, false).start();
    }

    public static void animateBackwards(ArmorStand stand, String name, int frame, boolean temporary) {
        new Run(stand, name, frame, temporary, true, false).start();
    }

    /**
     * Forward run that continues through the LinkedTo animatronics after the first.
     */
    public static void animateChain(ArmorStand stand, String name, int frame, boolean temporary) {
        new Run(stand, name, frame, temporary, false, true).start();
    }

    // One step from frame "from" to frame "to", with the equipment of frame "to"
    private static FrameStep step(ArmorStand stand, String name, int from, int to, int steps) {
        ConfigFile config = PoseStorage.getConfig(name);
        Location location = PoseRegistry.loadLocation(name, to);
        FrameStep pose = new FrameStep(stand, name, from, to, steps, location, location == null ? 0 : location.getYaw());
        String costume = PREFIX + name + ".Costume";
        pose.setHelmet(item(config, costume, to, "Head"));
        pose.setChestplate(item(config, costume, to, "Chest"));
        pose.setLeggings(item(config, costume, to, "Legs"));
        pose.setBoots(item(config, costume, to, "Boots"));
        pose.setMainHand(item(config, costume, to, "Hand"));
        pose.setOffHand(item(config, costume, to, "OffHand"));
        return pose;
    }

    // The item of a slot in a frame: Costume.<i>.<slot>, in frame 1 falling back to the first-frame Costume.<slot>
    private static ItemStack item(ConfigFile config, String costume, int frame, String slot) {
        String path = costume + "." + frame;
        // Frame 1 falls back only when the frame has neither the slot nor, for the head, a
        // HeadType; e.g. frame 1 without Costume.1.Hand reads Costume.Hand.
        boolean own = config.contains(path + "." + slot) || slot.equals("Head") && config.contains(path + ".HeadType");
        if (!own && frame == 1) path = costume;
        // A Skin head gets a profile with a random UUID, and each key of Skin is copied as a
        // property; without a Skin section the skull has no properties.
        if (slot.equals("Head") && "Skin".equals(config.getString(path + ".HeadType"))) {
            GameProfile profile = new GameProfile(UUID.randomUUID(), null);
            ConfigurationSection skin = config.getConfigurationSection(path + ".Skin");
            for (String key : skin == null ? new ArrayList<String>() : skin.getKeys(false)) {
                profile.getProperties().put(key, new Property(key, skin.getString(key)));
            }
            return createSkull(profile);
        }
        return config.getItemStack(path + "." + slot);
    }

    private static void move(ArmorStand stand, Location location) {
        try {
            // Pitch is always 0; the fallback method is static and takes the stand, while the
            // other one is called on the stand's handle.
            if (EntityNbtAccess.useFallbackTeleport) {
                EntityNbtAccess.teleportFallbackMethod.invoke(null, location.getX(), location.getY(), location.getZ(), location.getYaw(), 0f, stand);
            } else {
                EntityNbtAccess.teleportMethod.invoke(EntityNbtAccess.getHandleMethod.invoke(stand), location.getX(), location.getY(), location.getZ(), location.getYaw(), 0f);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    // A run of one animatronic (and the ones linked to it) on one stand, one step each tick
    private static class Run implements Runnable {
        final ArmorStand stand;
        final String name;
        final boolean temporary;
        final boolean reverse;
        final List<String> chain = new ArrayList<>();
        /**
         * Index in chain of the animatronic currently played; current is its name.
         */
        int link;
        String current;
        int frame;
        /**
         * Ticks spent in the current step; wait counts ticks left before a restart, and again asks
         * the next tick to restart.
         */
        int tick;
        int wait;
        boolean again;
        int taskId;
        /**
         * Null between steps; start is the stand's location when the step began, the base for
         * interpolation.
         */
        FrameStep pose;
        Location start;

        Run(ArmorStand stand, String name, int frame, boolean temporary, boolean reverse, boolean linked) {
            this.stand = stand;
            this.name = name;
            this.frame = frame;
            this.temporary = temporary;
            this.reverse = reverse;
            chain.add(name);
            if (linked) {
                chain.addAll(PoseStorage.getConfig(name).getStringList(PREFIX + name + ".LinkedTo"));
            }
            current = name;
        }

        void start() {
            stopRequested.remove(name);
            // Only non-temporary runs replace the earlier task of the name; temporary runs can
            // overlap it.
            if (!temporary && scheduledTasks.containsKey(name)) Bukkit.getScheduler().cancelTask(scheduledTasks.get(name));
            // Delay 0 and period 1: run once per tick.
            taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Animatronics.getInstance(), this, 0L, 1L);
            if (!temporary) {
                scheduledTasks.put(name, taskId);
                activeAnimations.put(name, true);
            }
            place(frame);
        }

        int frames(String animatronic) {
            // The frame count is the size of the Entries list.
            return PoseStorage.getConfig(animatronic).getStringList(PREFIX + animatronic + ".Entries").size();
        }

        // Puts the stand exactly in a frame of the current animatronic, with that frame's equipment
        void place(int to) {
            Location location = PoseRegistry.loadLocation(current, to);
            if (location != null) move(stand, location);
            PoseRegistry.applyPose(stand, current, to);
            step(stand, current, to, to, 1).applyEquipment();
            frame = to;
            currentFrames.put(name, to);
        }

        @Override
        public void run() {
            if (Boolean.TRUE.equals(stopRequested.get(name))) {
                finish();
                return;
            }
            if (wait > 0) {
                wait--;
                return;
            }
            // A restart goes back to the run's own animatronic, at frame 1, or at its last frame
            // when reversed.
            if (again) {
                again = false;
                link = 0;
                current = name;
                place(reverse ? frames(name) : 1);
            }
            // A new step is taken only after the previous one ended; next returns false when the
            // run has reached its end.
            if (pose == null && !next()) return;
            tick++;
            ConfigFile config = PoseStorage.getConfig(current);
            // With Snap set, the stand makes no in-between motion and jumps to the frame when the
            // step ends.
            if (!config.getBoolean(PREFIX + current + ".Snap")) {
                pose.applyPoseOffsets();
                Location to = pose.getLocation();
                // part grows from 1/angleSteps to 1 over the step.
                double part = (double) tick / pose.getAngleSteps();
                // The yaw delta is wrapped into -180..180 so the stand turns the short way, e.g.
                // start 350 and target 10: -340 becomes 200, then 20.
                float yaw = start.getYaw() + (float) ((((pose.getYaw() - start.getYaw()) % 360 + 540) % 360 - 180) * part);
                move(stand, new Location(to.getWorld(), start.getX() + (to.getX() - start.getX()) * part,
                        start.getY() + (to.getY() - start.getY()) * part, start.getZ() + (to.getZ() - start.getZ()) * part, yaw, 0));
            }
            // When the step ends, place sets the target frame's exact pose, location and
            // equipment.
            if (tick < pose.getAngleSteps()) return;
            int to = reverse ? frame - 1 : frame + 1;
            pose = null;
            place(to);
            // Checked right after the frame is placed, so the last frame is held for no extra
            // tick.
            if (reverse ? to <= 1 : to >= frames(current)) end();
        }

        // Takes the step that leaves the current frame: from the cache, or built with the frame's speed
        boolean next() {
            // Also ends a run that starts at or past its final frame.
            if (reverse ? frame <= 1 : frame >= frames(current)) {
                end();
                return false;
            }
            // e.g. forward from frame 3 uses name_fwd3 (3 to 4); reverse from frame 5 uses
            // name_rev4 (5 to 4).
            int pair = reverse ? frame - 1 : frame;
            String key = current + (reverse ? "_rev" : "_fwd") + pair;
            pose = stepCache.get(key);
            // A cached step bound to another stand is rebuilt and replaces the cache entry.
            if (pose == null || pose.armorStand != stand) {
                ConfigFile config = PoseStorage.getConfig(current);
                // Speed per frame pair, else the animatronic's Speed, else 20 ticks; values below
                // 1 become 1, so the divisions by the step count stay finite.
                int steps = config.getInt(PREFIX + current + "." + pair + ".Speed", config.getInt(PREFIX + current + ".Speed", 20));
                pose = step(stand, current, frame, reverse ? pair : pair + 1, Math.max(steps, 1));
                stepCache.put(key, pose);
            }
            start = stand.getLocation();
            tick = 0;
            return true;
        }

        // The end of one animatronic of the chain: the next linked one, a new run, or the end
        void end() {
            // Only forward runs move along the chain; names that no longer exist are skipped, and
            // the next existing one starts at frame 1.
            while (!reverse && link + 1 < chain.size()) {
                current = chain.get(++link);
                if (PoseStorage.exists(current)) {
                    place(1);
                    return;
                }
            }
            Integer count = Animatronics.getInstance().playCounts.get(name);
            // A running name or a Loop key always restarts; otherwise playCounts decides, e.g. 3
            // becomes 2 and the run repeats, while 1 or no entry ends it.
            again = Animatronics.getInstance().runningNames.contains(name) || PoseStorage.getConfig(name).contains(PREFIX + name + ".Loop");
            if (!again && count != null && count > 1) {
                Animatronics.getInstance().playCounts.put(name, count - 1);
                again = true;
            }
            if (!again) {
                Animatronics.getInstance().playCounts.remove(name);
                finish();
                return;
            }
            // Pause is read at the root of the file, not under the prefix; a value that is not an
            // integer throws NumberFormatException on this tick.
            wait = Integer.parseInt(PoseStorage.getConfig(name).getString("Pause", "0"));
        }

        void finish() {
            Bukkit.getScheduler().cancelTask(taskId);
            if (temporary) {
                stand.remove();
                Animatronics.getInstance().privateStands.remove(stand);
                Animatronics.getInstance().temporaryStands.remove(stand);
                return;
            }
            // Shared entries are cleared only if they still hold this run's task id, so a newer
            // run of the same name keeps its own.
            if (scheduledTasks.containsKey(name) && scheduledTasks.get(name) == taskId) {
                scheduledTasks.remove(name);
                activeAnimations.remove(name);
                currentFrames.remove(name);
            }
        }
    }
}
