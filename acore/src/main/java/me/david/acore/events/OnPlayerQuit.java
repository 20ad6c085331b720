/*
 * Handles player quits. When a player holding staffchat.use leaves, each online staff member gets
 * a "[S] ... left." notice and the public quit message is blanked. For anyone else, the quitmsg
 * template from Config gets the display name in place of <player>, PlaceholderAPI runs on it when
 * installed, and & colour codes are translated.
 */
package me.david.acore.events;

import me.clip.placeholderapi.PlaceholderAPI;
import me.david.acore.files.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnPlayerQuit implements Listener {

    /**
     * HIGHEST runs late, so the quit message set here replaces any set by lower-priority
     * listeners.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent event) {
        if (event.getPlayer().hasPermission("staffchat.use")) {
            for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
                if (staff.hasPermission("staffchat.use")) {
                    staff.sendMessage(ChatColor.DARK_AQUA + "[S] " +
                            event.getPlayer().getDisplayName() + ChatColor.AQUA + " left.");
                    event.setQuitMessage("");
                }
            }
        } else {

            String quitmsg = Config.get().getString("quitmsg").replace("<player>", event.getPlayer().getDisplayName());

            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                quitmsg = PlaceholderAPI.setPlaceholders(event.getPlayer(), quitmsg);
            }
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', quitmsg));
        }
    }
}
