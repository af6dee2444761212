package me.welsaza.animatronics.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.lang.reflect.Field;
import java.util.UUID;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.EntityNbtAccess;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseRegistry;
import me.welsaza.animatronics.PoseStorage;
import me.welsaza.animatronics.ReflectionHelper;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class FrameCommand implements SubCommand {

        private static final String[] strings;

        // Decodes the string table from length-prefixed chunks.
        static {
            String raw = "7\u0014Ld6\u0005\u007f.Hh7\u0004J7@k\u0007i.Fc;RO\u000cX2@h3JXv2@f|\u0008m9Qq'LOjI\u00be?rD<WGx([j<WIj\u0001\u0009Q:[\nx.Dj \u001eYm=GarQL9=\u0009v7ROz(Lar_Dp1Hq QDp?\u0009r3M\nw3]%4Q_w8\u00079\u00be?gjr_Dp1Hq QDp?\u0009v7ROz(La|\u001e\u007fj9\u0009*3PCt|Z`>[Im|\u0015k3SO'|Ol M^7\u00097\u0014Ld6jSi9-\u00be?}m;M\nx2@h3JXv2@frWY9,Ed+WD~r\u0009V&QZ95]%4WXj(\u0007";
            char blockSize = 5;
            String[] list = new String[22];
            int listIdx = 0;
            int pos = -1;
            int rawLength = raw.length();
            while (true) {
                pos++;
                String str = raw.substring(pos, pos + blockSize);
                list[listIdx++] = xorToString(toXorChars(str));
                pos += blockSize;
                if (pos < rawLength) {
                    blockSize = raw.charAt(pos);
                } else
                    break;
            }
            raw = "\u00be?ow3SO92FqrXEl2M+\u000e7\u000fBl<\u0010^|$]p [Y-\u00be?}m;M\nx2@h3JXv2@frWY9.\\k<WD~r\u0009V&QZ95]%4WXj(\u0007\u00087\u0013Oc\u001a_D}\u00057\u0010Lb!\u001d\u00be?|v3YO#|\u0006d<WG9:[d?[\n%2\\h0[X'4\u00be?}m7\u001eKk1FwrM^x2M%=X\nm4@vr_Dp1Hq QDp?\u0009r3M\nw3]%4Q_w8\u0007\u00097\u001fFv&KG|r\u00067\u001eFj&M\u00057\u0014Hk6\u00117\u001fFv&KG|ra`3Z~`,L\u00067\u001fA`!J";
            blockSize = 18;
            pos = -1;
            rawLength = raw.length();
            while (true) {
                pos++;
                String str = raw.substring(pos, pos + blockSize);
                list[listIdx++] = xorToString(toXorChars(str));
                pos += blockSize;
                if (pos < rawLength)
                    blockSize = raw.charAt(pos);
                else
                    break;
            }
            strings = list;
        }

        @Override
        public String getName() {
            var obj = strings[1];

            return obj;
        }

        @Override
        public void execute(CommandSender sender, String[] args)
        {
            if(args.length==2 && PlayerSelections.selections.containsKey(sender) && !Animatronics.getInstance().playCounts.containsKey(args[1]) && !Animatronics.getInstance().runningNames.contains(args[1]) && Animatronics.isInteger(args[1]))
            {
                String name = PlayerSelections.selections.get(sender);
                ArmorStand stand = PlayerSelections.getStand(PlayerSelections.selections.get(sender));
                ConfigFile config = PoseStorage.getConfig(name);
                CommandSender target;
                if(stand == null)
                {
                    Animatronics.getConsoleSender().sendMessage(strings[6]);
                    target = sender;
                }
                else
                {
                    if(!PoseStorage.getConfig(name).contains(strings[4]+name+"."+args[1]))
                    {
                        sender.sendMessage(strings[10]);
                        return;
                    }
                    stand.teleport(PoseRegistry.loadLocation(name, Integer.parseInt(args[1])));
                    PoseRegistry.applyPose(stand, name, Integer.parseInt(args[1]));
                    if(config.contains(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[0]))
                    {
                        if(config.contains(strings[4]+name+strings[20]))
                        {
                            if(strings[2].equals(config.get(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[8])))
                            {
                                UUID uuid = UUID.randomUUID();
                                GameProfile profile = new GameProfile(uuid, null);
                                PropertyMap propertyMap = profile.getProperties();
                                propertyMap.put(strings[5], new Property(strings[5], config.getString(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[11])));
                                ItemStack head = new ItemStack(PlayerSelections.getHeadMaterial(), 1, (short)3);
                                SkullMeta headMeta = (SkullMeta) head.getItemMeta();
                                try
                                {
                                    Class headMetaClass = headMeta.getClass();
                                    Field profileField = headMetaClass.getDeclaredField(ReflectionHelper.mapFieldName(headMetaClass, strings[3]));
                                    profileField.setAccessible(true);
                                    profileField.set(headMeta, profile);
                                }
                                catch (IllegalAccessException | NoSuchFieldException e)
                                {
                                    e.printStackTrace();
                                }
                                head.setItemMeta(headMeta);
                                stand.setHelmet(head);
                            }
                            else
                            {
                                stand.setHelmet(PoseStorage.getConfig(name).getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[0]));
                            }
                        }
                        else
                        {
                            stand.setHelmet(PoseStorage.getConfig(name).getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[0]));
                        }
                    }
                    if(PoseStorage.getConfig(name).contains(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[21]))
                    {
                        stand.setChestplate(PoseStorage.getConfig(name).getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[21]));
                    }
                    if(PoseStorage.getConfig(name).contains(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[14]))
                    {
                        stand.setLeggings(PoseStorage.getConfig(name).getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[14]));
                    }
                    if(PoseStorage.getConfig(name).contains(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[18]))
                    {
                        stand.setBoots((PoseStorage.getConfig(name).getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[18])));
                    }
                    if(config.contains(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[19]))
                    {
                        stand.setItemInHand(PoseStorage.getConfig(name).getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[19]));
                    }
                    if(config.contains(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[19]))
                    {
                        if(EntityNbtAccess.isSupported())
                        {
                            stand.getEquipment().setItemInMainHand(config.getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[19]));
                            stand.getEquipment().setItemInOffHand(config.getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[13]));
                        }
                        else
                        {
                            stand.setItemInHand(config.getItemStack(strings[4]+name+strings[17]+Integer.parseInt(args[1])+strings[19]));
                        }
                    }
                    return;
                }
                target.sendMessage(strings[16]);
                return;
            }
            if (args.length!=2) {
                sender.sendMessage(strings[15]);
                return;
            }
            if (!PlayerSelections.selections.containsKey(sender)) {
                sender.sendMessage(strings[7]);
                return;
            }
            if (Animatronics.getInstance().playCounts.containsKey(args[1])) {
                sender.sendMessage(strings[9]);
                return;
            }
            if (Animatronics.getInstance().runningNames.contains(args[1])) {
                sender.sendMessage(strings[12]);
                return;
            }
            if (!Animatronics.isInteger(args[1])) return;
        }
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        short mask = 0x2a;
        if(chars.length<2)
            chars[0] ^= mask;
        return chars;
    }
    private static String xorToString(char[] chars) {
        int arrayLength = chars.length;
        for (int i = 0; arrayLength > i; i++) {
            int maskChar;
            int index = i % 7;
            switch (index) {
                case 0 :
                {
                    maskChar = 25;
                    break;
                }
                case 1 :
                {
                    maskChar = 92;
                    break;
                }
                case 2 :
                {
                    maskChar = 41;
                    break;
                }
                case 3 :
                {
                    maskChar = 5;
                    break;
                }
                case 4 :
                {
                    maskChar = 82;
                    break;
                }
                case 5 :
                {
                    maskChar = 62;
                    break;
                }
                default:
                {
                    maskChar = 42;
                    break;
                }

            }
            chars[i] ^= maskChar;
        }
        return new String(chars).intern();
    }
}
