/*
 * Stores the calling player's world name, coordinates, yaw and pitch in the Info file as the
 * spawn, marks it as set and saves it, so the spawn command can read it back later. The command
 * requires acore.setspawn, and non-player senders get no reply at all.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.functions.Util;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Setspawn implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if(sender instanceof Player) {
            if(sender.hasPermission("acore.setspawn")) {

                String msg = Config.get().getString("prefix");
                Player player = (Player) sender;
                Info.get().set("world", player.getLocation().getWorld().getName());
                Info.get().set("x", player.getLocation().getX());
                Info.get().set("y", player.getLocation().getY());
                Info.get().set("z", player.getLocation().getZ());
                Info.get().set("yaw", player.getLocation().getYaw());
                Info.get().set("pitch", player.getLocation().getPitch());

                // Spawn checks this flag before it reads any of the keys above, so the flag must
                // be written together with them.
                Info.get().set("Spawnset", true);
                // One save after all keys are set writes the whole location at once.
                Info.save();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have set the spawn location.");

            }else{
                
                Util.Noperms((Player) sender);
                
            }
        }
        return true;
    }

}
