package me.welsaza.animatronics;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_20_R3.CraftServer;
import org.bukkit.craftbukkit.v1_20_R3.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

// Boots the stand-in server with the plug-in's classes and drives it through console lines
abstract class ServerTest {
    @TempDir
    File dir;
    CraftServer server;

    void boot(String... extraPlugins) {
        server = CraftServer.start(dir, new File("target/classes"), extraPlugins);
        server.tick(105);
    }

    @AfterEach
    void stopServer() {
        if (server != null) server.stop();
    }

    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.run(line));
        return out.toString();
    }

    // Waits up to 5 s for a line printed by another thread, such as the update check's
    boolean awaitOutput(String printed, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !printed.contains(text); i++) {
            Thread.sleep(20);
            printed += server.takeOutput();
        }
        return printed.contains(text);
    }

    List<String> messages() {
        return server.getCurrentPlayer().getMessages();
    }

    String lastMessage() {
        List<String> messages = messages();
        return messages.get(messages.size() - 1);
    }

    List<ArmorStand> stands(String name) {
        return ((CraftWorld) Bukkit.getWorld("world")).getAllEntities().stream()
                .filter(e -> e instanceof ArmorStand && name.equals(e.getCustomName()))
                .map(e -> (ArmorStand) e).collect(Collectors.toList());
    }

    ArmorStand stand(String name) {
        return stands(name).get(0);
    }

    // The right arm's X angle of the named stand, in degrees
    double arm(String name) {
        return Math.toDegrees(stand(name).getRightArmPose().getX());
    }

    File dataFolder() {
        return new File(dir, "plugins/Animatronics");
    }

    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(dataFolder(), "animatronics/" + name + ".yml"));
    }

    // Saves one frame per right arm angle (degrees); frame i stands at x + i - 1, 64, 0
    void record(String name, int x, int... rightArmAngles) {
        run("stand " + x + " 64 0", "/anim select " + name);
        for (int i = 0; i < rightArmAngles.length; i++) {
            if (i > 0) stand(name).teleport(new Location(Bukkit.getWorld("world"), x + i, 64, 0));
            run("tp " + (x + i) + " 64 0", "pose rightarm " + rightArmAngles[i] + " 0 0", "/anim add");
        }
    }
}
