package me.welsaza.animatronics.api;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

import me.welsaza.animatronics.ArmorStandPose2;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ApiPose extends ArmorStandPose2 {

    private ItemStack headItem;
    private ItemStack bodyItem;
    private ItemStack legsItem;
    private ItemStack bootsItem;
    private ItemStack handItem;
    private ItemStack offHandItem;

    private static final String[] STRINGS;

    public ApiPose(final String name, final int index) {
        super(name, index);

        this.headItem = null;
        this.bodyItem = null;
        this.legsItem = null;
        this.bootsItem = null;
        this.handItem = null;
        this.offHandItem = null;
        this.name = name;
        this.index = index;

        this.load();
    }

    @Override
    public void load() {
        super.load();

        ConfigFile config = PoseStorage.getConfig(this.name);

        if (config.contains(STRINGS[6] + this.name + STRINGS[16])) {
            if (config.contains(STRINGS[6] + this.name + STRINGS[9])
                    && config.get(STRINGS[6] + this.name + STRINGS[9]).equals(STRINGS[7])) {
                final GameProfile profile = new GameProfile(UUID.randomUUID(), null);
                profile.getProperties().put(STRINGS[21],
                        new Property(STRINGS[21], (String) PoseStorage.getConfig(this.name).get(STRINGS[6] + this.name + STRINGS[23])));
                this.headItem = PlayerSelections.createSkull(profile);
            } else {
                this.headItem = config.getItemStack(STRINGS[6] + this.name + STRINGS[16]);
            }
        }

        if (config.contains(STRINGS[6] + this.name + STRINGS[19])) {
            this.bodyItem = config.getItemStack(STRINGS[6] + this.name + STRINGS[19]);
        }

        if (config.contains(STRINGS[6] + this.name + STRINGS[10])) {
            this.legsItem = config.getItemStack(STRINGS[6] + this.name + STRINGS[10]);
        }

        if (config.contains(STRINGS[6] + this.name + STRINGS[22])) {
            this.bootsItem = config.getItemStack(STRINGS[6] + this.name + STRINGS[22]);
        }

        if (config.contains(STRINGS[6] + this.name + STRINGS[1])) {
            this.handItem = config.getItemStack(STRINGS[6] + this.name + STRINGS[1]);
        }

        if (config.contains(STRINGS[6] + this.name + STRINGS[0])) {
            this.offHandItem = config.getItemStack(STRINGS[6] + this.name + STRINGS[0]);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public int getPoseNumber() {
        return this.index;
    }

    public EulerAngle getHeadAngle() {
        return super.headPose;
    }

    public EulerAngle getBodyAngle() {
        return super.bodyPose;
    }

    public EulerAngle getLeftArmAngle() {
        return super.leftArmPose;
    }

    public EulerAngle getRightArmAngle() {
        return super.rightArmPose;
    }

    public EulerAngle getLeftLegAngle() {
        return super.leftLegPose;
    }

    public EulerAngle getRightLegAngle() {
        return super.rightLegPose;
    }

    public ItemStack getHeadItem() {
        return this.headItem;
    }

    public ItemStack getBodyItem() {
        return this.bodyItem;
    }

    public ItemStack getLegsItem() {
        return this.legsItem;
    }

    public ItemStack getBootsItem() {
        return this.bootsItem;
    }

    public ItemStack getHandItem() {
        return this.handItem;
    }

    public ItemStack getOffHandItem() {
        return this.offHandItem;
    }

    @Override
    public String toString() {
        return STRINGS[11] + this.headItem + STRINGS[13] + this.bodyItem + STRINGS[18] + this.legsItem + STRINGS[12]
                + this.bootsItem + STRINGS[14] + this.handItem + STRINGS[24] + this.offHandItem + STRINGS[4] + this.name + '\''
                + STRINGS[5] + this.index + STRINGS[20] + super.headPose + STRINGS[2] + super.bodyPose + STRINGS[8] + super.leftArmPose
                + STRINGS[3] + super.rightArmPose + STRINGS[17] + super.leftLegPose + STRINGS[15] + super.rightLegPose + '}';
    }

    // Decodes the string table from two blocks of length-prefixed encoded segments.
    static {
        String[] strings = new String[25];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char segmentLength = '\u0010';
        int pos = -1;
        boolean secondBlock = false;
        while (true) {
            String segment = data.substring(++pos, pos + segmentLength);
            strings[count++] = decode(prepare(segment));
            if ((pos += segmentLength) < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "";
            dataLength = data.length();
            segmentLength = '\u001c';
            pos = -1;
        }
        STRINGS = strings;
    }

    private static char[] prepare(final String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x34;
        }
        return chars;
    }

    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
            case 0:
                key = 114;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 36;
                break;
            case 3:
                key = 92;
                break;
            case 4:
                key = 104;
                break;
            case 5:
                key = 21;
                break;
            default:
                key = 52;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
