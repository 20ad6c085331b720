/*
 * Applies the stored ranks to players while they are online. On join it creates a permission
 * attachment, keeps it in the shared static map keyed by UUID, and grants every permission listed
 * for the player's group. It also sets the display name to "prefix color name" and copies the
 * group color into the Pu player data. Player records in Pu give each player's group, and the
 * Permissions file gives each group's prefix, color and permission list. updatePrefix lets the
 * command classes redo just the names after they edit a rank.
 */
package me.david.acore.permissions;

import java.util.HashMap;
import java.util.UUID;

import me.david.acore.files.Permissions;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;

public class RankUtil implements Listener {
    /**
     * Holds one attachment per online player. It is filled in setperms and cleared on quit, and
     * pSetter looks a player's attachment up here.
     */
    public static HashMap<UUID, PermissionAttachment> pPermissions = new HashMap<>();

    //Events
    @EventHandler(priority= EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent e){
        // This must run first: pSetter writes the ".color" entry that the next line reads, and may
        // reset the group to "default" before getGroup reads it.
        setperms(e.getPlayer());
        e.getPlayer().setPlayerListName(Util.translate(Pu.get().getString(e.getPlayer().getUniqueId().toString() + ".color")) + e.getPlayer().getName());
        // Example: group "vip" with color "&a" shows "Your current rank is Vip." with "Vip" in
        // green.
        e.getPlayer().sendMessage(Util.translate("&aYour current rank is " + Util.translate(getPlayerColor(e.getPlayer())) + getGroup(e.getPlayer()) + Util.translate("&a.")));
    }

    @EventHandler(priority=EventPriority.HIGHEST)
    public void onLeave(PlayerQuitEvent e){
        // Only the map entry is dropped here.
        pPermissions.remove(e.getPlayer().getUniqueId());
    }


    //Stored player data
    public static String getGroup(Player p){
        String uuid = p.getUniqueId().toString();
        String group = Pu.get().getString(uuid + ".Group");
        // Capitalizes only the first letter, so "vip" becomes "Vip" and "default" becomes
        // "Default". The group must be a non-empty stored string.
        return group.substring(0, 1).toUpperCase() + group.substring(1);
    }
    public static String getPlayerColor(Player p){
        String uuid = p.getUniqueId().toString();
        return Pu.get().getString(uuid + ".color");
    }

    //Setting Perms
    public void setperms(Player p){
        // The attachment is tied to the plugin registered under the name "aCore". It is stored
        // before pSetter runs because pSetter reads it back from the map.
        PermissionAttachment attachment = p.addAttachment(Bukkit.getPluginManager().getPlugin("aCore"));
        pPermissions.put(p.getUniqueId(), attachment);
        pSetter(p.getUniqueId(), p);
    }
    /**
     * Recomputes names for every online player from their current group. Example: prefix "&7[VIP]"
     * and color "&a" for Steve give the display name "§7[VIP] §aSteve" and the list name
     * "§aSteve".
     */
    public static void updatePrefix(){
        for(Player players : Bukkit.getServer().getOnlinePlayers()){
            String group = Pu.get().getString(players.getUniqueId().toString() + ".Group");
            String prefix = Permissions.get().getString("Groups." + group + ".prefix");
            String color = Permissions.get().getString("Groups." + group + ".color");
            players.setDisplayName(Util.translate(prefix) + " " + Util.translate(color) + players.getName());
            // The tab-list name uses the rank's current color too.
            players.setPlayerListName(Util.translate(color) + players.getName());
        }
    }
    /**
     * Grants each permission in the group's list as true. It only adds entries and never unsets
     * any.
     */
    private void pSetter(UUID uuid, Player p){
        try {
            PermissionAttachment attachment = pPermissions.get(uuid);
            String group = Pu.get().getString(p.getUniqueId().toString() + ".Group");
            String prefix = Permissions.get().getString("Groups." + group + ".prefix");
            String color = Permissions.get().getString("Groups." + group + ".color");
            p.setDisplayName(Util.translate(prefix) + " " + Util.translate(color) + p.getName());
            // This stored color is what onJoin reads for the tab-list name.
            Pu.get().set(p.getUniqueId().toString() + ".color", color);
            //Permissions force loop
            for(String permissions : Permissions.get().getStringList("Groups." + group + ".permissions")){
                attachment.setPermission(permissions, true);
            }
        } catch(Exception e){
            // Any exception in the steps above, such as translating a missing prefix, resets the
            // player's group to "default" in memory only. Pu is not saved here, and the permission
            // grants for the missing group are skipped.
            Pu.get().set(p.getUniqueId().toString() + ".Group", "default");
        }
    }
    @SuppressWarnings("unused")
    private void pSetter1(UUID uuid, Player p){
        PermissionAttachment attachment = pPermissions.get(uuid);
        for(String groups : Permissions.get().getConfigurationSection("Groups").getKeys(false)) {
            Bukkit.getServer().broadcastMessage(groups);
            String prefix = Permissions.get().getString("Groups." + groups + ".prefix");
            String color = Permissions.get().getString("Groups." + groups + ".color");
            p.setDisplayName(Util.translate(prefix) + " " + Util.translate(color) + p.getName());
            Pu.get().set(uuid.toString() + ".color", color);
            for(String permissions : Permissions.get().getStringList("Groups." + groups + ".permissions")){
                attachment.setPermission(permissions, true);
            }
        }
    }
}
