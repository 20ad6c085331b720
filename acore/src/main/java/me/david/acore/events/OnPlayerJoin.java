/*
 * On each join, records the player's display name, name and group in Pu and saves them. It then
 * announces staff joins only to staff, teleports the player to the stored spawn when one is set,
 * and builds the public join message from Config, left blank for staff. If any step throws, the
 * catch still teleports to spawn, sets the group to default and blanks the join message.
 */
package me.david.acore.events;

import me.clip.placeholderapi.PlaceholderAPI;
import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoin implements Listener {

    /**
     * LOWEST runs before other listeners, so later ones see the stored data and can replace the
     * join message set here.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        try {
            String uuid = event.getPlayer().getUniqueId().toString();
            // A first-time player has no colour yet; RankUtil stores one later in this join.
            String color = Util.translate(Pu.get().getString(uuid + ".color", ""));
            // The name is stored without its colour codes.
            String displayname = ChatColor.stripColor(event.getPlayer().getDisplayName());
            Pu.get().set(uuid + ".displayname", displayname);
            Pu.get().set(uuid + ".name", event.getPlayer().getName());
            // A first-time player has no group yet and gets the default one, which RankUtil reads.
            Pu.get().set(uuid + ".Group", Pu.get().getString(uuid + ".Group", "default"));
            // Saved before the messages and the teleport, so the stored details are kept if a
            // later step throws.
            Pu.save();

            // The joining player is already counted as online, so a joining staff member also
            // receives their own join notice.
            if (event.getPlayer().hasPermission("staffchat.use")) {
                for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
                    if (staff.hasPermission("staffchat.use")) {
                        staff.sendMessage(ChatColor.DARK_AQUA + "[S] " +
                                event.getPlayer().getDisplayName() + ChatColor.AQUA + " joined.");
                        event.setJoinMessage("");
                    }
                }
            }

            if (Info.get().getBoolean("Spawnset")) {
                World w = Bukkit.getServer().getWorld(Info.get().getString("world"));
                // Spawn coordinates are rounded down to their block, and adding 0.5 centres the
                // player on it. For example, x 10.8 becomes 10.5 and -3.2 becomes -3.5.
                double x = Math.floor(Info.get().getDouble("x")) + 0.5;
                int y = Info.get().getInt("y");
                double z = Math.floor(Info.get().getDouble("z")) + 0.5;
                int yaw = Info.get().getInt("yaw");
                int pitch = Info.get().getInt("pitch");
                event.getPlayer().teleport(new Location(w, x, y, z, yaw, pitch));
            }

            // A missing joinmsg throws here and sends control to the catch, which blanks the
            // public message.
            String joinmsg = Config.get().getString("joinmsg").replace("<player>", color + event.getPlayer().getName());

            // Staff joins stay silent in public even though joinmsg was built above.
            if (event.getPlayer().hasPermission("staffchat.use")) {
                event.setJoinMessage("");
            } else {

                if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                    joinmsg = PlaceholderAPI.setPlaceholders(event.getPlayer(), joinmsg);
                }
                event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', joinmsg));
            }
        } catch (Exception e) {
            if (Info.get().getBoolean("Spawnset")) {
                World w = Bukkit.getServer().getWorld(Info.get().getString("world"));
                double x = Math.floor(Info.get().getDouble("x")) + 0.5;
                int y = Info.get().getInt("y");
                double z = Math.floor(Info.get().getDouble("z")) + 0.5;
                int yaw = Info.get().getInt("yaw");
                int pitch = Info.get().getInt("pitch");
                event.getPlayer().teleport(new Location(w, x, y, z, yaw, pitch));
            }

            // Overwrites any stored group with default whenever the try block fails, whatever the
            // cause.
            Pu.get().set(event.getPlayer().getUniqueId().toString() + ".Group", "default");
            event.setJoinMessage("");
        }
    }
}
