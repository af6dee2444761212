package me.welsaza.animatronics.commands;

import java.util.List;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.EntityNbtAccess;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseRegistry;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PreviewCommand implements SubCommand {

    private static final String[] s;

    // Unpacks the two length-prefixed, XOR-encoded message tables.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "\u00b1\u001el`LDi,\u0009\u008dw\u000e\u0007f[OdDL{\u00058aK|I\u0012\u00b1\u001eyzB^exN\nt_Has\u0009\u008dw";
        int packedLength = packed.length();
        char partLength = '\f';
        int index = -1;
        boolean secondPart = false;
        while (true) {
            String part = packed.substring(++index, index + partLength);
            decoded[count++] = decode(prepare(part));
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "\u00b1Je|AP,fEKkH[\u007f6JK|\r\\\u007fs\u0009^zDZ,uFG\u007fLGh8\u00058eOu^\u000cWGC\u007fL]~yGCq\u0003\u00068jBw^]\u00098jEaY\\as\u0007\u00068kE}YZ-\u00b1J~zH\u0009\u007fsEOqYLh6HD{@HxdFD{N\u0009dwZ\n|B\u0009jdHGw^\u0009us]\u0004\u00088fLteHbr\u000f\u00b1Hz`H_es^C|J\u0009\u00abs9\u00b1Jd}\rHb\u007fDKf_Fb\u007fJ\naHEiu]Ov\u0003\u0009YeL\n=LGe{\u0009YwALob\u0009\u0016|LDi(\u0009L{_Zx8\u00088lDf_@ie";
            packedLength = packed.length();
            partLength = '$';
            index = -1;
            secondPart = true;
        }
        s = decoded;
    }

    @Override
    public String getName() {

        return s[1];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender instanceof Player) {
            boolean itemExists2 = PlayerSelections.selections.containsKey(sender);
            if (itemExists2) {
                String source = PlayerSelections.selections.get(sender);
                itemExists2 = PoseStorage.exists(source);
                if (itemExists2) {



                    ConfigFile data = PoseStorage.getConfig(PlayerSelections.selections.get(sender));

                    List<String> keys = data.getStringList(s[6] + PlayerSelections.selections.get(sender) + s[14]);

                    String selected = PlayerSelections.selections.get(sender);

                    sender.sendMessage(s[12] + PlayerSelections.selections.get(sender));



                    for (String k : keys) {

                        sender.sendMessage(s[3] + k);

                        Location loc = PoseRegistry.loadLocation(PlayerSelections.selections.get(sender), Integer.parseInt(k));

                        if (loc == null) return;

                        World world = loc.getWorld();

                        if (world == null) return;

                        ArmorStand stand3 = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);

                        stand3.setCustomNameVisible(true);

                        stand3.setCustomName(s[0] + k);

                        stand3.setGravity(false);

                        stand3.setArms(true);

                        Animatronics.getInstance().temporaryStands.add(stand3);

                        PoseRegistry.applyPose(stand3, PlayerSelections.selections.get(sender), Integer.parseInt(k));

                        boolean itemExists = data.contains(s[6] + selected + s[8] + k + s[7]);
                        if (itemExists) {
                            stand3.setChestplate(data.getItemStack(s[6] + selected + s[8] + k + s[7]));
                        }

                        itemExists = data.contains(s[6] + selected + s[8] + k + s[5]);
                        if (itemExists) {
                            stand3.setLeggings(data.getItemStack(s[6] + selected + s[8] + k + s[5]));
                        }

                        itemExists = data.contains(s[6] + selected + s[8] + k + s[9]);
                        if (itemExists) {
                            stand3.setBoots(data.getItemStack(s[6] + selected + s[8] + k + s[9]));
                        }

                        itemExists = data.contains(s[6] + selected + s[8] + k + s[2]);
                        if (itemExists) {
                            if (EntityNbtAccess.isSupported()) {
                                stand3.getEquipment().setItemInMainHand(data.getItemStack(s[6] + selected + s[8] + k + s[2]));
                                stand3.getEquipment().setItemInOffHand(data.getItemStack(s[6] + selected + s[8] + k + s[11]));
                            } else {
                                stand3.setItemInHand(data.getItemStack(s[6] + selected + s[8] + k + s[2]));
                            }
                        }

                        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Animatronics.getInstance(), () -> {

                            stand3.remove();

                            Animatronics.getInstance().temporaryStands.remove(stand3);

                        }, 80L);
                    }

                } else sender.sendMessage(s[10]);
            } else sender.sendMessage(s[13]);
        } else sender.sendMessage(s[4]);

    }
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 18;
                    break;
                case 4:
                    key = 45;
                    break;
                case 5:
                    key = 41;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    private static char[] prepare(String input) {
        char[] result = input.toCharArray();
        if (result.length<2) {
            result[0] ^= 12;
        }
        return result;
    }}
