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

public class AddCommand implements SubCommand {

    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        String[] decoded = new String[59];
        int count = 0;
        String data = ":a\u0009DU*\u0006:p\u000bJM5$\u00b3Q+KU?\u0004d^\u0005\\\\4W4Q\u0005K\u00193Wq\u0012\u0010MP5\u0004w]\u0009HX(@:\u0006:q\u000c@J2\u0005:z\u0005K]\u0009:z\u0001D]\u0012]dW\u0004:k\u0005R\u0003uV\u0000\u000e:q\u000bVM3Iq\u001c7NP(\n\u0004GY\rK@\u00b3Q*J\u0019'Vy]\u0016\u0005J2EzVDCV3Jp\u001cDvM'Jp\u0012\rKJ/@q\u0012\u0010M\\fEf_\u000bW\u00195Pu\\\u0000\u0005M)\u0004gS\u0012@\u0019/P:\u0004:z |9\u00b3Q*J\u0019'J}_\u0005QK)J}QDV\\*AwF\u0001A\u0017fqgWD\nX(My\u0012\u0017@U#G`\u0012XKX+A*\u0012\u0002LK5P:\u000e:q\u000bVM3Iq\u001c'M\\5P\u0004:p }\r:q\u000bVM3Iq\u001c,DW\"\u0004:~%\u007f\u0007d@\u000bCP*A\u0004:`%|\u0004:p \u007f\u0010:q\u000bVM3Iq\u001c+C_\u000eEzV\u000cU\\\rHX2V{\\\rF\u0017\u0004:`%\u007f\u0003\u00b3SJ\u0004:`(|:\u00b3\u00056L^.P9Q\u0008LZ-\u0004u\\DDK+Kf\u0012\u0017QX(@4F\u000b\u0005J'Rq\u0012\rQ\u0019'W4F\u000c@\u0019(AlFDCK'Iq\u001c\u0006:e\u000bWU\"\u0004:z }\u0004:`(\u007f\u0011:q\u000bVM3Iq\u001c,@X\"pmB\u0001\u0004:~%|\u0009:q\u000bVM3Iq\u001c\u0008:}\u0002Cq'Jp\r:q\u000bVM3Iq\u001c(@^5";
        int dataLength = data.length();
        char chunkLength = '\u0006';
        int position = -1;
        outer:
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                String value = fromXorChars(toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = ":k\u0005w^\rFR\u0006:a\u000fLWh\u0004:z \u007f\u0002:h\r:q\u000bVM3Iq\u001c,@X\"\u0004:`%}\u0004:~(\u007f\u0004:`(}\u0005:z\u0001D]\u0006:a\u0014@\\\"\u0004:~(|\u0008\u00b3SDJ_f\u0083q\u0010\u00b3S7DO#@4T\u0016DT#\u0004\u00b3W\u0005:g1l}\u0008:w\nQK/Ag\u000e:q\u000bVM3Iq\u001c&JV2W\u0004:~(}\u0004:~%}\u0004:p |\u0005:~\u0001BJ\u0005dS\u0014@K\u000bw@\u0005CM$Q\u007fY\rQ\u0002:j\u0008:d\rVP$Hq";
                        dataLength = data.length();
                        chunkLength = '\u0002';
                        position = -1;
                        break;
                }
                position++;
                chunk = data.substring(position, position + chunkLength);
                pass = 0;
            }
        }
    }

    @Override
    public String getName() {
        return strings[7];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (CommandFlags.flag != 0) sender.sendMessage(strings[2]);
        else if (sender instanceof Player && PlayerSelections.selections.containsKey((Player) sender)) {
            Player player = (Player) sender;
            String animatronicName = PlayerSelections.selections.get(player);
            if(args.length == 2 && args[1].equalsIgnoreCase(strings[35])) {
                sender.sendMessage(strings[25]);
                Animatronics.getInstance().addingByClick.put((Player) sender, animatronicName);
                return;
            }
            ArmorStand stand = null;
            for (Entity entity : player.getNearbyEntities(0.5, 0.5, 0.5)) {
                if (entity.getType() == EntityType.ARMOR_STAND) {
                    stand = (ArmorStand) entity;
                    break;
                }
            }
            if (stand != null) {
                stand.setCustomName(animatronicName);
                registerStand(animatronicName, stand, sender);
            } else sender.sendMessage(strings[10]);
        } else if (sender instanceof Player) sender.sendMessage(strings[12]);
        else sender.sendMessage(strings[2]);
    }

    public static void savePoses(String animatronic, Location location, EulerAngle head, EulerAngle body, EulerAngle leftArm,
                                 EulerAngle rightArm, EulerAngle leftLeg, EulerAngle rightLeg) {
        ConfigFile config = PoseStorage.getConfig(animatronic);
        List<String> pos = config.getStringList(strings[21] + animatronic + strings[49]);
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[26], location.getWorld().getName().toString());
        float yaw = location.getYaw() + 180.0f;
        if (yaw > 360.0f) {
            yaw %= 360;
        }
        yaw -= 180.0f;
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[6], yaw);
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[57], location.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[34], location.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[38], location.getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[27], head.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[11], head.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[37], head.getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[14], body.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[53], body.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[19], body.getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[52], leftArm.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[30], leftArm.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[16], leftArm.getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[40], rightArm.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[18], rightArm.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[22], rightArm.getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[51], leftLeg.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[45], leftLeg.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[41], leftLeg.getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[42], rightLeg.getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[24], rightLeg.getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[28], rightLeg.getZ());
        if(!config.contains(strings[21] + animatronic + strings[44])) {
            config.set(strings[21] + animatronic + strings[44], 20);
        }
        pos.add(String.valueOf(pos.size() + 1));
        config.set(strings[21] + animatronic + strings[49], pos);
        config.save();
        if(CommandFlags.flag != 0) ConfigFile.counter++;
    }

    public static void registerStand(String animatronic, ArmorStand stand, CommandSender sender) {
        ConfigFile config = PoseStorage.getConfig(animatronic);
        List<String> pos  = config.getStringList(strings[21] + animatronic + strings[49]);
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[26], stand.getLocation().getWorld().getName().toString());
        float yaw = stand.getLocation().getYaw() + 180.0f;
        yaw = yaw > 360.0f ? yaw % 360.0f : yaw;
        yaw -= 180.0f;
        if(config.getString(strings[21] + animatronic + strings[48]) == null) PlayerSelections.saveStandUuid(config, animatronic, stand.getUniqueId().toString(), false);
        stand.setCustomName(animatronic);
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[6], yaw);
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[57], stand.getLocation().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[34], stand.getLocation().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[38], stand.getLocation().getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[27], stand.getHeadPose().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[11], stand.getHeadPose().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[37], stand.getHeadPose().getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[14], stand.getBodyPose().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[53], stand.getBodyPose().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[19], stand.getBodyPose().getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[52], stand.getLeftArmPose().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[30], stand.getLeftArmPose().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[16], stand.getLeftArmPose().getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[40], stand.getRightArmPose().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[18], stand.getRightArmPose().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[22], stand.getRightArmPose().getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[51], stand.getLeftLegPose().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[45], stand.getLeftLegPose().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[41], stand.getLeftLegPose().getZ());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[42], stand.getRightLegPose().getX());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[24], stand.getRightLegPose().getY());
        config.set(strings[21] + animatronic + "." + (pos.size() + 1) + strings[28], stand.getRightLegPose().getZ());
        if(!config.contains(strings[21] + animatronic + strings[44])) {
            config.set(strings[21] + animatronic + strings[44], 20);
        }
        if (!stand.getHelmet().getType().equals(Material.AIR)) {
            boolean isSkull = stand.getHelmet().hasItemMeta() && stand.getHelmet().getItemMeta() instanceof SkullMeta;
            // Set only when the skull's game profile was written to the config
            boolean profileStored = false;
            if (isSkull) {
                SkullMeta skullMeta = (SkullMeta) stand.getHelmet().getItemMeta();
                if (skullMeta.getOwner() == null) {
                    String craftBukkitPackageName = Bukkit.getServer().getClass().getPackage().getName();
                    boolean isCraftBukkit = craftBukkitPackageName.contains(strings[56]) || Bukkit.getServer().getClass().getPackage().getName().contains(strings[55]);
                    if (isCraftBukkit) {
                        Class<?> craftMetaSkullClass = skullMeta.getClass();
                        try {
                            Field profileField = craftMetaSkullClass.getDeclaredField(ReflectionHelper.mapFieldName(craftMetaSkullClass, strings[17]));
                            profileField.setAccessible(true);
                            GameProfile profile = (GameProfile) profileField.get(skullMeta);
                            if (profile != null) {
                                if (config.contains(strings[21] + animatronic + strings[39])) {
                                    config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[5], strings[9]);
                                    for (Map.Entry<String, Property> property : profile.getProperties().entries()) {
                                        config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[36] + property.getKey(), property.getValue().getValue());
                                    }
                                } else {
                                    config.set(strings[21] + animatronic + strings[29], strings[9]);
                                    for (Map.Entry<String, Property> property : profile.getProperties().entries()) {
                                        config.set(strings[21] + animatronic + strings[8] + property.getKey(), property.getValue().getValue());
                                    }
                                }
                                profileStored = true;
                            }
                        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException
                                 | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (!profileStored) {
                if (config.contains(strings[21] + animatronic + strings[39]))
                    config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[43], stand.getHelmet());
                else config.set(strings[21] + animatronic + strings[39], stand.getHelmet());
            }
        }
        if (!stand.getChestplate().getType().equals(Material.AIR)) {
            if (config.contains(strings[21] + animatronic + strings[13]))
                config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[3], stand.getChestplate());
            else config.set(strings[21] + animatronic + strings[13], stand.getChestplate());
        }
        if (!stand.getLeggings().getType().equals(Material.AIR)) {
            if (config.contains(strings[21] + animatronic + strings[33]))
                config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[54], stand.getLeggings());
            else config.set(strings[21] + animatronic + strings[33], stand.getLeggings());
        }
        if (!stand.getBoots().getType().equals(Material.AIR)) {
            if (config.contains(strings[21] + animatronic + strings[50]))
                config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[1], stand.getBoots());
            else config.set(strings[21] + animatronic + strings[50], stand.getBoots());
        }
        if (EntityNbtAccess.isSupported()) {
            boolean mainHandEmpty = stand.getEquipment().getItemInMainHand().getType().equals(Material.AIR);
            if (!mainHandEmpty) {
                if (config.contains(strings[21] + animatronic + strings[15])) {
                    config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[4], stand.getEquipment().getItemInMainHand());
                } else {
                    config.set(strings[21] + animatronic + strings[15], stand.getEquipment().getItemInMainHand());
                }
            }
            boolean offHandEmpty = stand.getEquipment().getItemInOffHand().getType().equals(Material.AIR);
            if (!offHandEmpty) {
                if (config.contains(strings[21] + animatronic + strings[20])) {
                    config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[32], stand.getEquipment().getItemInOffHand());
                } else {
                    config.set(strings[21] + animatronic + strings[20], stand.getEquipment().getItemInOffHand());
                }
            }
        } else if (stand.getItemInHand().getType() != Material.AIR) {
            if (config.contains(strings[21] + animatronic + strings[15])) {
                config.set(strings[21] + animatronic + strings[31] + (pos.size() + 1) + strings[4], stand.getItemInHand());
            } else {
                config.set(strings[21] + animatronic + strings[15], stand.getItemInHand());
            }
        }
        saveStandFlags(animatronic, stand, config);
        pos.add(String.valueOf(pos.size() + 1));
        config.set(strings[21] + animatronic + strings[49], pos);
        config.save();
        if(sender != null) sender.sendMessage(strings[47] + pos.size() + strings[46] + animatronic + strings[23]);
    }

    static void saveStandFlags(String animatronic, ArmorStand stand, ConfigFile config) {
        String key = strings[21] + animatronic + strings[58];
        config.set(key, stand.isVisible());
        key = strings[21] + animatronic + strings[0];
        config.set(key, stand.isSmall());
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 36;
        }
        return chars;
    }

    private static String fromXorChars(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch(index % 7) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 57;
                    break;
                case 5:
                    key = 70;
                    break;
                default:
                    key = 36;
            }
            chars[index] = (char) (chars[index] ^ key);
        }

        return (new String(chars)).intern();
    }
}
