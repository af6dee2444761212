package me.welsaza.animatronics.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.EntityNbtAccess;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;
import me.welsaza.animatronics.ReflectionHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.EulerAngle;

public class EditCommand implements SubCommand {

    private static final String[] messages;

    static {
        String[] decoded = new String[59];
        int count = 0;
        // Two packed blocks; every chunk after the first of a block is preceded by a char holding its length.
        String[] blocks = {"n_\u0019N\u0004n_\u0014N\u0004\u001fa0b\u0003\u00e7p{\u0004n[\u0011M\u0012\u00e7r\u0000df/^%wurp/G%3\u00f2q\u0004\u001fu\"p$\u00e7p\u001azn7\n0\u007f4mg<Y`p4z\";Y%3!|k=\n#|8yc Nn", "n@>}l`\u0003\u00e7r{\u0004nA\u0019L\u0008\u00e7ru{dn\u008d%\u0009nP:gv;G%=\u0006nP=qq:\u001a\u00e7p\u001czt/F)wurp/G%3;ao,O2)u\u00b3g\u0004nA\u0014N\u0004n_\u0019L\u0004\u0013x<z9\u00e7p\u001b{\"/D)~4`p!D)pugg\"O#g0p,n\u007f3vu;c C-3&qn+I43izc#O~33}p=^n\u000b#a4rv,_+x<`\u0004%w<`\u000enP:gv;G%=\u0016|g=^\u0002nI\u0004n[\u0011N\u0004nA\u0019M\u0004nA\u0019N\rnP:gv;G%=\u0019qe=\u0005n[4zf\u0002nK\rnP:gv;G%=\u001dqc*\u0006nQ:{v=\u0004nQ\u0011L\u0008n\\3rJ/D$\u0002nJ\u0004nQ\u0011M\u0009n[0uf\u001aS0v\u000enP:gv;G%=\u0006\u007fk \u0004\u0004nQ\u0011N\u0004n_\u0014L\u0011nP:gv;G%=\u001dqc*~9c0\u000c\u0001}<yc:X/}<w,\u0010nP:gv;G%=\u001ard\u0006K.w\u0005nF\u0000]F@\u00e7p\u001b{\"/X-|'4q:K.wurm;D$=uGv/D$3<zq'N%3!|gnK2~:f\"=^!}14v!\n3r#q\"'^n\u0004n_\u0014M\u00070a:rk\"O\u00050r%qp\rnP:gv;G%=\u001dul*\u0004n[\u0011L\u0004nA\u0014M\u0004nJ4c\u000enP:gv;G%=\u0017{m:Y\u0004n_\u0019M\u001b\u00e7p\u0000gc)Oz3zul'G`v1}vn\u0016&a4ygp\u0005n[0uf\u0005n_0sq\u0004nA\u0014L\u0006nD:fn*\u0008nV;`p'O3"};
        char[] firstChunkLengths = {'\u0004', '\u0006'};
        for (int block = 0; block < blocks.length; block++) {
            String packed = blocks[block];
            int length = packed.length();
            char chunkLength = firstChunkLengths[block];
            int index = -1;
            while (true) {
                index++;
                decoded[count++] = fromXorChars(toXorChars(packed.substring(index, index + chunkLength)));
                index += chunkLength;
                if (index >= length) {
                    break;
                }
                chunkLength = packed.charAt(index);
            }
        }
        messages = decoded;
    }

    @Override
    public String getName() {
        return messages[20];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(messages[7]);
            return;
        }
        if (!PlayerSelections.selections.containsKey(sender)) {
            sender.sendMessage(messages[18]);
            return;
        }
        if (args.length != 2) {
            sender.sendMessage(messages[53]);
            return;
        }
        if (!Animatronics.isInteger(args[1])) {
            sender.sendMessage(messages[14] + args[1] + messages[3]);
            return;
        }
        Player player = (Player) sender;
        String animatronicName = PlayerSelections.selections.get(player);
        ArmorStand target = null;
        for (Entity entity : player.getNearbyEntities(0.5, 0.5, 0.5)) {
            if (entity.getType() != EntityType.ARMOR_STAND) continue;
            target = (ArmorStand) entity;
            break;
        }
        if (target == null) {
            sender.sendMessage(messages[43]);
            return;
        }
        recordStand(animatronicName, Integer.parseInt(args[1]), target);
        sender.sendMessage(messages[5] + args[1] + messages[11] + animatronicName + messages[9]);
    }

    public static void saveFrame(String animatronicName, int frame, Location location, EulerAngle head, EulerAngle body, EulerAngle leftArm, EulerAngle rightArm, EulerAngle leftLeg, EulerAngle rightLeg) {
        ConfigFile config = PoseStorage.getConfig(animatronicName);
        List<String> frames = config.getStringList(messages[40] + animatronicName + messages[58]);
        if (!frames.contains(String.valueOf(frame))) {
            frames.add(String.valueOf(frame));
            config.set(messages[40] + animatronicName + messages[58], frames);
        }
        config.set(messages[40] + animatronicName + "." + frame + messages[57], location.getWorld().getName());
        config.set(messages[40] + animatronicName + "." + frame + messages[50], location.getYaw());
        config.set(messages[40] + animatronicName + "." + frame + messages[28], location.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[33], location.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[22], location.getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[48], head.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[4], head.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[23], head.getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[31], body.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[34], body.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[37], body.getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[38], leftArm.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[44], leftArm.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[1], leftArm.getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[56], rightArm.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[49], rightArm.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[15], rightArm.getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[16], leftLeg.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[52], leftLeg.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[0], leftLeg.getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[10], rightLeg.getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[24], rightLeg.getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[25], rightLeg.getZ());
        clearCache(animatronicName, frame, config);
    }

    private static void clearCache(String animatronicName, int frame, ConfigFile config) {
        PlayerSelections.stepCache.remove(animatronicName + messages[6] + frame);
        PlayerSelections.stepCache.remove(animatronicName + messages[6] + (frame - 1));
        PlayerSelections.stepCache.remove(animatronicName + messages[2] + frame);
        PlayerSelections.stepCache.remove(animatronicName + messages[2] + (frame - 1));
        DeleteCommand.unregister(animatronicName);
        config.save();
    }

    public static void recordStand(String animatronicName, int frame, ArmorStand stand) {
        ConfigFile config = PoseStorage.getConfig(animatronicName);
        List<String> frames = config.getStringList(messages[40] + animatronicName + messages[58]);
        if (config.getString(messages[40] + animatronicName + messages[42]) == null) {
            PlayerSelections.saveStandUuid(config, animatronicName, stand.getUniqueId().toString(), false);
        }
        if (!frames.contains(String.valueOf(frame))) {
            frames.add(String.valueOf(frame));
            config.set(messages[40] + animatronicName + messages[58], frames);
        }
        config.set(messages[40] + animatronicName + "." + frame + messages[57], stand.getLocation().getWorld().getName());
        config.set(messages[40] + animatronicName + "." + frame + messages[50], stand.getLocation().getYaw());
        config.set(messages[40] + animatronicName + "." + frame + messages[28], stand.getLocation().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[33], stand.getLocation().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[22], stand.getLocation().getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[48], stand.getHeadPose().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[4], stand.getHeadPose().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[23], stand.getHeadPose().getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[31], stand.getBodyPose().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[34], stand.getBodyPose().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[37], stand.getBodyPose().getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[38], stand.getLeftArmPose().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[44], stand.getLeftArmPose().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[1], stand.getLeftArmPose().getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[56], stand.getRightArmPose().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[49], stand.getRightArmPose().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[15], stand.getRightArmPose().getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[16], stand.getLeftLegPose().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[52], stand.getLeftLegPose().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[0], stand.getLeftLegPose().getZ());
        config.set(messages[40] + animatronicName + "." + frame + messages[10], stand.getRightLegPose().getX());
        config.set(messages[40] + animatronicName + "." + frame + messages[24], stand.getRightLegPose().getY());
        config.set(messages[40] + animatronicName + "." + frame + messages[25], stand.getRightLegPose().getZ());
        if (stand.getHelmet().getType() != Material.AIR) {
            boolean profileSaved = false;
            if (stand.getHelmet().hasItemMeta() && stand.getHelmet().getItemMeta() instanceof SkullMeta) {
                SkullMeta skullMeta = (SkullMeta) stand.getHelmet().getItemMeta();
                if (skullMeta.getOwner() == null) {
                    String version = Bukkit.getServer().getClass().getPackage().getName();
                    if (version.contains(messages[19]) || Bukkit.getServer().getClass().getPackage().getName().contains(messages[46])) {
                        try {
                            Class<?> cls = skullMeta.getClass();
                            String fName = ReflectionHelper.mapFieldName(cls, messages[45]);
                            Field profileField = cls.getDeclaredField(fName);
                            profileField.setAccessible(true);
                            GameProfile profile = (GameProfile) profileField.get(skullMeta);
                            if (profile != null) {
                                if (config.contains(messages[40] + animatronicName + messages[29])) {
                                    config.set(messages[40] + animatronicName + messages[12] + frame + messages[35], messages[17]);
                                    for (Map.Entry<String, Property> entry : profile.getProperties().entries()) {
                                        config.set(messages[40] + animatronicName + messages[12] + frame + messages[8] + entry.getKey(), entry.getValue().getValue());
                                    }
                                } else {
                                    config.set(messages[40] + animatronicName + messages[39], messages[17]);
                                    for (Map.Entry<String, Property> entry : profile.getProperties().entries()) {
                                        config.set(messages[40] + animatronicName + messages[36] + entry.getKey(), entry.getValue().getValue());
                                    }
                                }
                                profileSaved = true;
                            }
                        }
                        catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (!profileSaved) {
                if (config.contains(messages[40] + animatronicName + messages[29])) {
                    config.set(messages[40] + animatronicName + messages[12] + frame + messages[54], stand.getHelmet());
                } else {
                    config.set(messages[40] + animatronicName + messages[29], stand.getHelmet());
                }
            }
        }
        if (stand.getChestplate().getType() != Material.AIR) {
            if (config.contains(messages[40] + animatronicName + messages[21])) {
                config.set(messages[40] + animatronicName + messages[12] + frame + messages[13], stand.getChestplate());
            } else {
                config.set(messages[40] + animatronicName + messages[21], stand.getChestplate());
            }
        }
        if (stand.getLeggings().getType() != Material.AIR) {
            if (config.contains(messages[40] + animatronicName + messages[26])) {
                config.set(messages[40] + animatronicName + messages[12] + frame + messages[55], stand.getLeggings());
            } else {
                config.set(messages[40] + animatronicName + messages[26], stand.getLeggings());
            }
        }
        if (stand.getBoots().getType() != Material.AIR) {
            if (config.contains(messages[40] + animatronicName + messages[51])) {
                config.set(messages[40] + animatronicName + messages[12] + frame + messages[30], stand.getBoots());
            } else {
                config.set(messages[40] + animatronicName + messages[51], stand.getBoots());
            }
        }
        if (EntityNbtAccess.isSupported()) {
            if (stand.getEquipment().getItemInMainHand().getType() != Material.AIR) {
                if (config.contains(messages[40] + animatronicName + messages[47])) {
                    config.set(messages[40] + animatronicName + messages[12] + frame + messages[27], stand.getEquipment().getItemInMainHand());
                } else {
                    config.set(messages[40] + animatronicName + messages[47], stand.getEquipment().getItemInMainHand());
                }
            }
            if (stand.getEquipment().getItemInOffHand().getType() != Material.AIR) {
                if (config.contains(messages[40] + animatronicName + messages[41])) {
                    config.set(messages[40] + animatronicName + messages[12] + frame + messages[32], stand.getEquipment().getItemInOffHand());
                } else {
                    config.set(messages[40] + animatronicName + messages[41], stand.getEquipment().getItemInOffHand());
                }
            }
        } else if (stand.getItemInHand().getType() != Material.AIR) {
            if (config.contains(messages[40] + animatronicName + messages[47])) {
                config.set(messages[40] + animatronicName + messages[12] + frame + messages[27], stand.getItemInHand());
            } else {
                config.set(messages[40] + animatronicName + messages[47], stand.getItemInHand());
            }
        }
        AddCommand.saveStandFlags(animatronicName, stand, config);
        clearCache(animatronicName, frame, config);
    }

    private static char[] toXorChars(String plain) {
        char[] chars = plain.toCharArray();
        if (chars.length < 2) { chars[0] ^= '*'; }
        return chars;
    }
    private static String fromXorChars(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++)
            chars[i] ^= switch (i % 7) { case 0 -> '@'; case 1 -> '\u0013'; case 2 -> 'U'; case 3 -> '\u0014'; case 4 -> '\u0002'; case 5 -> 'N'; default -> '*'; };
        return new String(chars).intern();
    }
}
