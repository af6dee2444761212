package me.welsaza.animatronics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

// Per entity, the players it is hidden from (a blacklist: all others see it)
public class BlacklistManager {
    private final Plugin plugin;
    private final Map<UUID, List<UUID>> hiddenFrom = new HashMap<>();

    public BlacklistManager(Plugin plugin, ListType type) {
        this.plugin = plugin;
    }

    public void hideFrom(Player player, Entity entity) {
        hiddenFrom.computeIfAbsent(entity.getUniqueId(), id -> new ArrayList<>()).add(player.getUniqueId());
        player.hideEntity(plugin, entity);
    }

    // Applies the entity's list again to a player who joins
    public void showTo(Player player, Entity entity) {
        List<UUID> players = hiddenFrom.get(entity.getUniqueId());
        if (players != null && players.contains(player.getUniqueId())) {
            player.hideEntity(plugin, entity);
        } else {
            player.showEntity(plugin, entity);
        }
    }
}
