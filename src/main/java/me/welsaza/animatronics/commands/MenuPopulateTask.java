package me.welsaza.animatronics.commands;

import com.samjakob.spigui.menu.SGMenu;
import com.samjakob.spigui.buttons.SGButton;
import com.samjakob.spigui.item.ItemBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PoseRegistry;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

class MenuPopulateTask implements Runnable {

    final boolean sortByDate;
    final CommandSender sender;
    final SGMenu menu;
    final MenuCommand owner;

    private static final String[] messages;

    // decode the message table from its two encoded parts
    static {
        String[] s = new String[8];
        int count = 0;
        String _obf = "\u00ee\u000f\u00081cAw=L?5aJh&\u001e?pt@mi\u0018$pyGq:L*>dBy=\u001e$>dL\"i\u0018#5-Xw;\u0000/p\u00aaJ\u0002\u00ee\u0009\u0008g]e\u0007b]t-\rg/$#yZu,B\u00035lK\u0011\u00ee\u000fk9~\u000fv&\u0018k<bN|,\u0008e\u0010-\u0008d\u001d@\u0000a0\u00152pEg\"$\u0001";
        int _len = _obf.length();
        char _c = 0x37;
        int _i = -1;
        boolean lastPart = false;
        while (true) {
            _i++;
            char[] chars = _obf.substring(_i, _i+_c).toCharArray();
            if (chars.length < 2) chars[0] ^= 0x18;
            for (int i=0, l=chars.length; i<l; i++) {
                char c = chars[i];
                switch(i%7) {
                    case 0:
                        c ^= 0x49;
                        break;
                    case 1:
                        c ^= 0x6c;
                        break;
                    case 2:
                        c ^= 0x4b;
                        break;
                    case 3:
                        c ^= 0x50;
                        break;
                    case 4:
                        c ^= 0x0d;
                        break;
                    case 5:
                        c ^= 0x2f;
                        break;
                    default:
                        c ^= 0x18;
                }
                chars[i] = c;
            }
            s[count++] = new String(chars).intern();
            if ((_i += _c) < _len) {
                _c = _obf.charAt(_i);
                continue;
            }
            if (lastPart) break;
            lastPart = true;
            _obf = "\u0008\u0002\"=l[j&\u0002\"3#\u0013\u00ee[\u00071~[8$\u0003/9kF}-Vk\u00f7k";
            _len = _obf.length();
            _c = 0x0c;
            _i = -1;
        }
        messages = s;
    }

    MenuPopulateTask(MenuCommand owner, boolean sortByDate, CommandSender sender, SGMenu menu) {
        this.owner = owner;
        this.sortByDate = sortByDate;
        this.sender = sender;
        this.menu = menu;
    }

    public void run() {
        List<String> names = PoseStorage.listNames(sortByDate);
        int _limit = CommandFlags.flag;
        int _mx = names.size();
        int _c = _limit;
        MenuCommand.counter = 0;
        MenuCommand.timer = new Timer();
        CountdownTask _ticker = new CountdownTask(this, _mx);
        MenuCommand.timer.schedule(_ticker, 3000L, 2000L);
        MenuCommand.running = true;
        for (String name : names) {
            MenuCommand.counter ++;
            ConfigFile config = PoseStorage.getConfig(name);
            if (_c != 0) return;
            ItemStack item = config.getItemStack(messages[6] + name + messages[3]);
            if(_c == 0) if(item != null) {
                    item = config.getItemStack(messages[6] + name + messages[3]);

                    ItemMeta meta = item.getItemMeta();


                    List<String> itemLore = new ArrayList<>();

                    itemLore.add(messages[7] + new SimpleDateFormat(messages[5]).format(PoseStorage.getLastModified(name)));
                    meta.setLore(itemLore);

                    meta.setDisplayName(messages[1]+ name);

                    boolean isSelected = Animatronics.getInstance().runningNames.contains(name);
                    if(_c == 0) {
                        if (isSelected) {
                            meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); // hide the enchantment line from the lore
                        }
                        item.setItemMeta(meta); // update with SetItemMeta
                    }
                }else{
                    item = new ItemBuilder(Material.ARMOR_STAND)
                            .name(messages[1] + name)
                            // This gives the item a lore.
                            .lore(new String[]{messages[7] + new SimpleDateFormat(messages[5]).format(PoseStorage.getLastModified(name))})
                            // This builds the ItemStack.
                            .build();

                    ItemMeta meta = item.getItemMeta();

                    boolean isSelected = Animatronics.getInstance().runningNames.contains(name);
                    if (_c == 0) if (isSelected) {
                        meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); // hide the enchantment line from the lore
                        item.setItemMeta(meta); // update with SetItemMeta
                    }
                }

            SGButton button = new SGButton(item);
            button.setListener(e -> {
                        int _flag = CommandFlags.flag;
                        e.setCancelled(true);
                        int _compare = _flag;
                        // Teleport Player here!

                        String removedName = e.getCurrentItem().getItemMeta().getDisplayName();

                        String removedColors = ChatColor.stripColor(removedName);
                        String removedSpaces = removedColors.replaceAll(" ", "");
                        Location loc = PoseRegistry.loadLocation(removedSpaces, 1);

                        if(_compare == 0) if(loc != null) {
                                if (_compare == 0) if (loc.getWorld() == null) {
                                        loc.setWorld(Bukkit.getWorld(config.getString(messages[6] + removedSpaces + messages[2])));

                                    }
                            }
                        if(_compare != 0 || loc != null) {
                            if (loc.getWorld() != null) {
                                (((Player) sender)).teleport(loc);
                                return;
                            }
                        }
                        // no usable location: report it
                        Bukkit.getConsoleSender().sendMessage(messages[0] + (config.getString(messages[6] + removedSpaces + messages[2])) + messages[4]);
                        sender.sendMessage(messages[0] + (config.getString(messages[6] + removedSpaces + messages[2])) + messages[4]);
                        if(_compare == 0) return;

                        (((Player) sender)).teleport(loc);

                    });
            menu.addButton(button);
            if(_c != 0) break;
        }
        MenuCommand.timer.cancel();
        MenuCommand.timer.purge();
        MenuCommand.running = false;
        MenuCommand.locked = false;
        MenuCommand.counter = 0;
        // open the menu on the main thread
        Bukkit.getScheduler().runTask(Animatronics.getInstance(), () -> ((Player) sender).openInventory(menu.getInventory()));
    }
}
