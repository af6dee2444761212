package me.welsaza.animatronics.api;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

import me.welsaza.animatronics.FramePose;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ApiPose extends FramePose {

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
        String data = "\\.K/\u001c`Y\u0017Ck:\u000e]U\u001c\u0009\r\\.K/\u001c`Y\u0017Cl=\u0006q\u000b^MF3\u000cld\u001d\u001eAa\u000f^MV5\u000f}@3\u001fI\u000c\u0007fQO";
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
            data = "\u000fME2\u000c5u\u0000\u0000K.;aU\u001c\u0009t3\u001bp\u0006\u0009\u0003E1\r(\u0013\u0008^MM2\u000cpLO\u000c3\u0003M1\u0009aF\u001d\u0003M?F\u0004!\u0006M2\u000e^MH9\u000eau\u0000\u0000t3\u001bp\u0009\u0011\\.K/\u001c`Y\u0017Cl9\u0009q`\u000b\u001dA\r\\.K/\u001c`Y\u0017Ch9\u000ff\u00113\u001dM\u000c\u0007fQ\u0009\u0005A=\u000c\\@\u0017\u0000\u0019\u000c^MF3\u0007aG;\u0019A1U\u000b^MF3\u000cl}\u0006\u0008Ia\u000b^ML=\u0006q}\u0006\u0008Ia\u000f^MV5\u000f}@>\u0008C\u000c\u0007fQO\r\\.K/\u001c`Y\u0017Cl9\u0009q\u000e^MH9\u000eax\u0017\nt3\u001bp\u0009\u000b^MH9\u000ff}\u0006\u0008Ia\u000e\\.K/\u001c`Y\u0017Cg4\rf@\u000b^ML9\u0009qd\u001d\u001eAa\u0008\u0006\u0008\\(\u001dgQ\u0001\u000e\\.K/\u001c`Y\u0017Cf3\u0007aG\u0016\\.K/\u001c`Y\u0017Cw7\u0001{\u001a\u0006\u0008\\(\u001dgQ\u0001\u000e^MK:\u000e]U\u001c\u0009m(\rx\u0009";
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
