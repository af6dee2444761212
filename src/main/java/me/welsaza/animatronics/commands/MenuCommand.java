package me.welsaza.animatronics.commands;

import com.samjakob.spigui.menu.SGMenu;
import com.samjakob.spigui.buttons.SGButton;
import com.samjakob.spigui.item.ItemBuilder;
import com.samjakob.spigui.toolbar.SGToolbarBuilder;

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
    public static Map<CommandSender, Boolean> sortChoices = new HashMap<>();
    public static boolean running = false;
    public static boolean locked = false;
    public static int counter = 0;
    public static Timer timer = new Timer();
    private static final String[] messages;
    // Decodes the message table from two length-prefixed encoded segments.
    static {
        String code = "\u00ad\u0018r=\u0009\u0017\u0010xJ\u000b1\u0009E\u0003oA_>\u0005\u0017\u0007cJ\\;\u0012P\u0014\u00adN\u008c>@\u001aQZ]N$\u0015X\u0004y\u000f{3\u001bR\u0010\u00adN\u008c>2R\u0009~\u000f{3\u001bRQ'\u0011 \u00adL\u007f:\u0019E\u0014*NY7\\Y\u001e*NE;\u0011V\u0005x@E;\u001fDQsJ_|\u0017\u00adNh>\u0015T\u001a*[Dr\u0011X\u0007o\u000fI3\u001f\\Q~@\u0004*@Mr\u0012\u00adJx=\u000eCQhV\u000b6\u001dC\u00140\u000f\u008ce\u0008nFX3\u001e[\u0014n!\u00adLd<\u0010NQzCJ+\u0019E\u0002*LJ<\\X\u0001oA\u000b&\u0014RQgJE'R\u0007\u00adN[3\u001bRQ\u0007\u00ad\u0018[3\u001bRQ\u0007oAJ0\u0010R\u0015)\u00adL\u007f:\u0019\u0017\u001coA^r\u0015DQy[B>\u0010\u0017\u001deNO;\u0012P]*_G7\u001dD\u0014*XJ;\u0008\u0019\u0004y@Y&\u001a\u00adNh>\u0015T\u001a*[Dr\u0011X\u0007o\u000fM=\u000e@\u0010xK\u000b&\u0013\u0009\u00ad\u0018\u008c>,V\u0016o\u000f";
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
                        code = "KAB?\u001dC\u0003eAB1\u000f\u0004gJE'";
                        buzzfizz = code.length();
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
    public String getName() {
        return messages[17];
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        boolean sortByDate = false;
        if (!(sender instanceof Player)) {
            sender.sendMessage(messages[8]);
            return;
            }
        if (running) {
            sender.sendMessage(messages[12]);
            return;
        }
        if (args[0]!=null && args[0].equals(messages[13])){
            if (sortChoices.containsKey(sender)) {
                sortChoices.put(sender, !sortChoices.get(sender));
            } else {
                sortChoices.put(sender, true);
            }
        }
        if (sortChoices.containsKey(sender)) {
            sortByDate = sortChoices.get(sender);
    }
        SGMenu mainMenu = Animatronics.getInstance().getGui().create(messages[16], 5);
        mainMenu.setToolbarBuilder(buildButtons(sortByDate));
        mainMenu.setAutomaticPaginationEnabled(true);
        int numberOfConfigs = PoseStorage.listFiles().length;
        if (numberOfConfigs > 0) {
            Bukkit.getServer().getScheduler().runTaskAsynchronously(Animatronics.getInstance(), new MenuPopulateTask(this,sortByDate, sender, mainMenu));
        } else {
            sender.sendMessage(messages[3]);
        }
        }
    private SGToolbarBuilder buildButtons(boolean sortByDate) {
        return (slot, page, button, menu) -> {
            switch (PaginationTypeMap.indexes[button.ordinal()]) {
                case 1:
                    if (menu.getCurrentPage() > 0) {
                    return new SGButton(
                            new ItemBuilder(Material.ARROW)
                                    .name(messages[1])
                                    .lore(messages[4], messages[9] + menu.getCurrentPage() + "")
                                    .build())
                            .withListener(e -> {
                                e.setCancelled(true);
                                menu.previousPage(e.getWhoClicked());
                            });} else {
                        return null;
                    }
                case 2:
                    return new SGButton(
                    new ItemBuilder(Material.NAME_TAG)
                            .name(messages[15]+(menu.getCurrentPage()+1)+messages[5]+menu.getMaxPage())
                            .lore(messages[0], messages[10] + (menu.getCurrentPage()+1) + "")
                            .build())
                    .withListener(e -> e.setCancelled(true));
                case 3:
                    if (menu.getCurrentPage() < (menu.getMaxPage() - 1)) {
                    return new SGButton(
                            new ItemBuilder(Material.ARROW)
                                    .name(messages[2])
                                    .lore(messages[14], messages[9] +(menu.getCurrentPage() + 2) + "")
                                    .build())
                            .withListener(e -> {
                                e.setCancelled(true);
                                menu.nextPage(e.getWhoClicked()); });
                } else {
                            return null;
                        }
                case 4:
                    String sortLabel;
                    if (sortByDate) {
                        sortLabel = messages[11];
                    } else {
                        sortLabel = messages[7];
                    }
                    return new SGButton(
                            new ItemBuilder(Material.TRIPWIRE_HOOK)
                                    .name(messages[6]+sortLabel)
                                    .build())
                            .withListener(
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
