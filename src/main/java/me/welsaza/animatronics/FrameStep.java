package me.welsaza.animatronics;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.EulerAngle;

public class FrameStep {
    public String configName;
    int fromFrame;
    int toFrame;
    int angleSteps;
    ArmorStand armorStand;
    Location location;
    float yaw;

    EulerAngle rightLegPose;
    EulerAngle leftLegPose;
    EulerAngle rightArmPose;
    EulerAngle leftArmPose;
    EulerAngle bodyPose;
    EulerAngle headPose;

    Location origin;

    ItemStack helmet = null;
    ItemStack chestplate = null;
    ItemStack leggings = null;
    ItemStack boots = null;
    ItemStack mainHand = null;
    ItemStack offHand = null;

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[27];
        int i = 0;
        String s = "E=g\u0019";
        int j = s.length();
        char len = '\u0004';
        int k = -1;
    L:
        while (true) {
            k++;
            String s2 = s.substring(k, k + len);
            int i2 = -1;
            while (true) {
                String value = decodeChars(toXorChars(s2));
                switch (i2) {
                    case 0:
                        decoded[i++] = value;
                        if ((k += len) < j) {
                            len = s.charAt(k);
                            break;
                        }
                        strings = decoded;
                        break L;
                    default:
                        decoded[i++] = value;
                        if ((k += len) < j) {
                            len = s.charAt(k);
                            continue L;
                        }
                        s = "E=g\u001a\u0004E9b\u0019\u0004E=j\u001b\u0018*\u0003K,p\u0019\u0011\n\u001fB\u0013m9\u0000\u0010\u0003I4K$\u0001\u000e\u0009\u001b\u0004E#j\u001a\u0004E#j\u0019\u000bGQJ&e-\u000c\u0005\u0016U~\u000bGQE,n\u0003\u000b\u000f\u0014^~\u0004E#g\u001b\u000c*\u001fO.c>\u0017\u0004\u001fO ,\u0004E3b\u0019\nGQI%d\u0002\u0004\u0005\u0015\u001b\u0004E=j\u0019\u0009GQN&n'\u0000\u001fL\u0004E3b\u001b\u0004E3b\u001a\u0004E9b\u001a\u0004E#g\u0019\u000bGQK\"k$-\n\u001fB~\rGQE+g9\u0011\u001b\u001dG7gw\u0008GQD,m>\u0016V\u0004E9b\u001b\u0004E#g\u001a\u0004E=j\u001a\u0004E=g\u001b\u0004E#j\u001b";
                        j = s.length();
                        len = '\u0004';
                        k = -1;
                        break;
                }
                k++;
                s2 = s.substring(k, k + len);
                i2 = 0;
            }
        }
    }

    public FrameStep(ArmorStand armorStand, String configName, int fromFrame, int toFrame, int angleSteps, Location location, float yaw)
    {
        this.configName = configName;
        this.fromFrame = fromFrame;
        this.toFrame = toFrame;
        this.angleSteps = angleSteps;
        this.armorStand = armorStand;
        this.location = location;
        this.yaw = yaw;
        loadFromConfig();
    }

    @Override
    public String toString()
    {
        return strings[4] + fromFrame + strings[8] + toFrame + strings[14] + helmet + strings[20] + chestplate + strings[7] + leggings + strings[21] + boots + strings[19] + mainHand + strings[12] + offHand + '}';
    }

    public void loadFromConfig()
    {
        FileConfiguration config = PoseStorage.getConfig(configName);

        headPose = new EulerAngle(angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[22]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[22]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[17]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[17]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[2]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[2]),angleSteps));
        boolean clearRow = Animatronics.clearRow;
        bodyPose = new EulerAngle(angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[15]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[15]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[16]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[16]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[11]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[11]),angleSteps));
        leftArmPose = new EulerAngle(angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[25]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[25]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[1]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[1]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[0]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[0]),angleSteps));
        rightArmPose = new EulerAngle(angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[9]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[9]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[23]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[23]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[18]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[18]),angleSteps));
        leftLegPose = new EulerAngle(angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[3]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[3]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[24]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[24]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[13]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[13]),angleSteps));
        rightLegPose = new EulerAngle(angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[26]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[26]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[5]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[5]),angleSteps), angleDifference(config.getDouble(strings[10] + configName + "." + toFrame + strings[6]), config.getDouble(strings[10] + configName + "." + fromFrame + strings[6]),angleSteps));
        if (clearRow) ConfigFile.loadCount++;
    }

    public void applyPoseOffsets()
    {
        armorStand.setHeadPose(armorStand.getHeadPose().add(headPose.getX(), headPose.getY(), headPose.getZ()));
        armorStand.setBodyPose(armorStand.getBodyPose().add(bodyPose.getX(), bodyPose.getY(), bodyPose.getZ()));

        armorStand.setLeftArmPose(armorStand.getLeftArmPose().add(leftArmPose.getX(), leftArmPose.getY(), leftArmPose.getZ()));
        armorStand.setRightArmPose(armorStand.getRightArmPose().add(rightArmPose.getX(), rightArmPose.getY(), rightArmPose.getZ()));

        armorStand.setLeftLegPose(armorStand.getLeftLegPose().add(leftLegPose.getX(), leftLegPose.getY(), leftLegPose.getZ()));
        armorStand.setRightLegPose(armorStand.getRightLegPose().add(rightLegPose.getX(), rightLegPose.getY(), rightLegPose.getZ()));
    }

    public void applyEquipment()
    {
        ItemStack currentItemStack;
        ItemMeta itemMeta1;
        ItemStack currentOffHandItemStack;
        boolean clearRow = Animatronics.clearRow;
        if (clearRow)
        {
            // This path only sets boots and hands, but still needs the helmet and main hand items
            Objects.requireNonNull(helmet);
            armorStand.setBoots(boots);
            boolean supported = EntityNbtAccess.isSupported();
            Objects.requireNonNull(mainHand);
            if (supported)
            {
                armorStand.getEquipment().setItemInOffHand(offHand);
            }
            armorStand.setItemInHand(mainHand);
            return;
        }
        // Each slot is replaced when its item meta or type differs from what the stand wears
        currentItemStack = helmet;
        if (currentItemStack != null && (helmet.getItemMeta() == null || (itemMeta1 = armorStand.getHelmet().getItemMeta()) == null || !itemMeta1.serialize().equals(helmet.getItemMeta().serialize()) || !helmet.isSimilar(armorStand.getHelmet()))) armorStand.setHelmet(helmet);
        currentItemStack = chestplate;
        if (currentItemStack != null && (chestplate.getItemMeta() == null || armorStand.getChestplate().getItemMeta() == null || !armorStand.getChestplate().getItemMeta().serialize().equals(chestplate.getItemMeta().serialize()) || !chestplate.isSimilar(armorStand.getChestplate()))) armorStand.setChestplate(chestplate);
        currentItemStack = leggings;
        if (currentItemStack != null && (leggings.getItemMeta() == null || armorStand.getLeggings().getItemMeta() == null || !armorStand.getLeggings().getItemMeta().serialize().equals(leggings.getItemMeta().serialize()) || !leggings.isSimilar(armorStand.getLeggings()))) armorStand.setLeggings(leggings);
        currentItemStack = boots;
        if (currentItemStack != null && (boots.getItemMeta() == null || armorStand.getBoots().getItemMeta() == null || !armorStand.getBoots().getItemMeta().serialize().equals(boots.getItemMeta().serialize()) || !boots.isSimilar(armorStand.getBoots()))) armorStand.setBoots(boots);
        if (EntityNbtAccess.isSupported())
        {
            if (mainHand != null && (armorStand.getEquipment().getItemInMainHand().getItemMeta() == null || mainHand.getItemMeta() == null || !armorStand.getEquipment().getItemInMainHand().getItemMeta().serialize().equals(mainHand.getItemMeta().serialize()) || !mainHand.isSimilar(armorStand.getEquipment().getItemInMainHand())))
            {
                armorStand.getEquipment().setItemInMainHand(mainHand);
            }
            currentOffHandItemStack = offHand;
            if (currentOffHandItemStack != null && (armorStand.getEquipment().getItemInOffHand().getItemMeta() == null || offHand.getItemMeta() == null || !armorStand.getEquipment().getItemInOffHand().getItemMeta().serialize().equals(offHand.getItemMeta().serialize()) || !offHand.isSimilar(armorStand.getEquipment().getItemInOffHand())))
            {
                armorStand.getEquipment().setItemInOffHand(offHand);
            }
        }
        else
        {
            currentItemStack = mainHand;
            if (currentItemStack != null && (armorStand.getItemInHand().getItemMeta() == null || mainHand.getItemMeta() == null || !armorStand.getItemInHand().getItemMeta().serialize().equals(mainHand.getItemMeta().serialize()) || !mainHand.isSimilar(armorStand.getItemInHand())))
            {
                armorStand.setItemInHand(mainHand);
            }
        }
    }

    public void setHelmet(ItemStack helmet)
    {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate)
    {
        this.chestplate = chestplate;
    }

    public void setLeggings(ItemStack leggings)
    {
        this.leggings = leggings;
    }

    public void setBoots(ItemStack boots)
    {
        this.boots = boots;
    }

    public void setMainHand(ItemStack mainHand)
    {
        this.mainHand = mainHand;
    }

    public void setOffHand(ItemStack offHand)
    {
        this.offHand = offHand;
    }

    public Location getOrigin() {
        return origin;
    }

    public void setOrigin(Location origin) {
        this.origin = origin;
    }

    // Shortest signed angle from sourceAngle to targetAngle, split into angleSteps parts
    private static double angleDifference(double targetAngle, double sourceAngle, int angleSteps) {
        return Math.atan2(Math.sin(targetAngle - sourceAngle), Math.cos(targetAngle - sourceAngle)) / angleSteps;
    }

    public Location getLocation() {
        return location;
    }

    public float getYaw() {
        return yaw;
    }

    public int getAngleSteps() {
        return angleSteps;
    }

    private static char[] toXorChars(String str) {
        char[] enc = str.toCharArray();
        if ((enc.length < 2)) enc[0] ^= 'e';
        return enc;
    }

    private static String decodeChars(char[] enc) {
        int l = enc.length;
        for (int i = 0; l > i; ++i) {
            enc[i] ^= switch (i % 7) {
                case 0 -> 'k';
                case 1 -> 'q';
                case 2 -> '&';
                case 3 -> 'C';
                case 4 -> 2;
                case 5 -> 'J';
                default -> 'e';
            };
        }
        return (new String(enc)).intern();
    }
}
