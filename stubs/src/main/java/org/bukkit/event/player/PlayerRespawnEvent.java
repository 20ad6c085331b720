package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerRespawnEvent: where the player comes back after dying. */
public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;

    public PlayerRespawnEvent(Player player, Location respawnLocation) {
        super(player);
        this.respawnLocation = respawnLocation;
    }

    public Location getRespawnLocation() {
        return respawnLocation;
    }

    /**
     * Takes null here, unlike Bukkit, which rejects a null location.
     */
    public void setRespawnLocation(Location respawnLocation) {
        this.respawnLocation = respawnLocation;
    }
}
