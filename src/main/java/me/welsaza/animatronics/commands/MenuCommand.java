package me.welsaza.animatronics.commands;

import com.samjakob.spigui.SGMenu;
import com.samjakob.spigui.buttons.SGButton;
import com.samjakob.spigui.item.ItemBuilder;
import com.samjakob.spigui.pagination.SGPaginationButtonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MenuCommand implements SubCommand {
    public static Map<CommandSender, Boolean> playerToggles = new HashMap<>();
    public static boolean running = false;
    public static boolean locked = false;
    public static int counter = 0;
    public static Timer timer = new Timer();
    private static final String[] messages;
    // Decodes the message table from two length-prefixed encoded segments.
    static {
        String code = "";
        int buzzfizz = code.length();
        int amogus = 27;
        int amongus = -1;
        String[] amoogus = new String[18];
        int impostor = 0;
        decoding:
        while (true) {
            String coolVeryEpicCode = code.substring(++amongus, amongus + amogus);
            int stage = -1;
            while (true) {
                String saoudb = decode(prepareChars(coolVeryEpicCode));
                switch (stage) {
                    case 0:
                        amoogus[impostor++] = saoudb;
                        if ((amongus += amogus) < buzzfizz) {
                            amogus = code.charAt(amongus);
                            break;
                        }
                        messages = amoogus;
                        break decoding;
                    default:
                        amoogus[impostor++] = saoudb;
                        if ((amongus += amogus) < buzzfizz) {
                            amogus = code.charAt(amongus);
                            continue decoding;
                        }
                        code = "";
                        buzzfizz = "".length();
                        amogus = 12;
                        amongus = -1;
                        break;
                }
                coolVeryEpicCode = code.substring(++amongus, amongus + amogus);
                stage = 0;
            }
        }
    }

    @Override
    public String getName2() {
        return messages[17];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        boolean cooldown = false;
        if (!(sender instanceof Player)) {
            sender.sendMessage(messages[8]);
            return;
            }
        if (running) {
            sender.sendMessage(messages[12]);
            return;
        }
        if (args[0]!=null && args[0].equals(messages[13])){
            if (playerToggles.containsKey(sender)) {
                playerToggles.put(sender, !playerToggles.get(sender));
            } else {
                playerToggles.put(sender, true);
            }
        }
        if (playerToggles.containsKey(sender)) {
            cooldown = playerToggles.get(sender);
    }
        SGMenu mainMenu = Animatronics.getInstance().getGui().a(messages[16], 5);
        mainMenu.a(buildButtons(cooldown));
        int numberOfConfigs = PoseStorage.listFiles2().length;
        if (numberOfConfigs > 0) {
            Bukkit.getServer().getScheduler().runTaskAsynchronously(Animatronics.getInstance(), new MenuPopulateTask(this,cooldown, sender, mainMenu));
        } else {
            sender.sendMessage(messages[3]);
        }
        }
    private SGPaginationButtonBuilder buildButtons(boolean noCooldown) {
        return (button, menu) -> {
            switch (PaginationTypeMap.indexes[button.ordinal()]) {
                case 1:
                    if (menu.i() > 0) {
                    return new SGButton(
                            new ItemBuilder(Material.ARROW)
                                    .a(messages[1])
                                    .a(messages[4], messages[9] + menu.i() + "")
                                    .g())
                            .b(e -> {
                                e.setCancelled(true);
                                menu.b(e.getWhoClicked());
                            });} else {
                        return null;
                    }
                case 2:
                    return new SGButton(
                    new ItemBuilder(Material.NAME_TAG)
                            .a(messages[15]+(menu.i()+1)+messages[5]+menu.j())
                            .a(messages[0], messages[10] + (menu.i()+1) + "")
                            .g())
                    .b(e -> e.setCancelled(true));
                case 3:
                    if (menu.i() < (menu.j() - 1)) {
                    return new SGButton(
                            new ItemBuilder(Material.ARROW)
                                    .a(messages[2])
                                    .a(messages[14], messages[9] +(menu.i() + 2) + "")
                                    .g())
                            .b(e -> {
                                e.setCancelled(true);
                                menu.a(e.getWhoClicked()); });
                } else {
                            return null;
                        }
                case 4:
                    String cooldown;
                    if (noCooldown) {
                        cooldown = messages[11];
                    } else {
                        cooldown = messages[7];
                    }
                    return new SGButton(
                            new ItemBuilder(Material.TRIPWIRE_HOOK)
                                    .a(messages[6]+cooldown)
                                    .g())
                            .b(
                                    e -> {
                                        e.setCancelled(true);
                                        e.getWhoClicked().closeInventory();
                                        String[] argFlip = new String[]{messages[13]};
                                        execute(e.getWhoClicked(),argFlip);
                                    });
        }
        return null;
    };
        }
    private static char[] prepareChars(String s2){
        char[] c2 = s2.toCharArray();
        if(c2.length<2){
            c2[0] = (char)((int)c2[0]^113);
        }
        return c2;
    }

    private static String decode(char[] c2) {
        for (int i = 0; i < c2.length; i++) {
            switch (i % 7) {
                case 0 ->
                    c2[i] = (char) ((int) c2[i] ^ 10);
                case 1 ->
                    c2[i] = (char) ((int) c2[i] ^ 47);
                case 2 ->
                    c2[i] = (char) ((int) c2[i] ^ 43);
                case 3 ->
                    c2[i] = (char) ((int) c2[i] ^ 82);
                case 4 ->
                    c2[i] = (char) ((int) c2[i] ^ 124);
                case 5 ->
                    c2[i] = (char) ((int) c2[i] ^ 55);
                default ->
                    c2[i] = (char) ((int) c2[i] ^ 113);
                }
            }
        return (new String(c2)).intern();
    }

}
