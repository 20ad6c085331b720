package me.david.acore.events;

import me.david.acore.files.Info;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Sends respawning players to the same configured spawn used on join.
 */
public class OnPlayerRespawn implements Listener {

    @EventHandler
    public void OnRespawn(PlayerRespawnEvent event) {
        if (Info.get().getBoolean("Spawnset")) {
            World w = Bukkit.getServer().getWorld(Info.get().getString("world"));
            // Coordinates are rounded down to their block and offset by 0.5 to centre the player
            // on it, the same as on join.
            double x = Math.floor(Info.get().getDouble("x")) + 0.5;
            int y = Info.get().getInt("y");
            double z = Math.floor(Info.get().getDouble("z")) + 0.5;
            int yaw = Info.get().getInt("yaw");
            int pitch = Info.get().getInt("pitch");

            Location loc = new Location(w, x, y, z, yaw, pitch);
            event.setRespawnLocation(loc);
        }
    }
}
