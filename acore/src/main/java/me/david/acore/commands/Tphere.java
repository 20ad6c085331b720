/*
 * Pulls the online player named by the first argument to the sender's current position, for a
 * sender holding acore.tphere. A missing argument gets a usage line and an unknown name gets a
 * not-online reply. Only the first argument is used.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class Tphere implements CommandExecutor {

    @EventHandler(priority = EventPriority.HIGHEST)
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if(sender instanceof Player) {
            if(sender.hasPermission("acore.tphere")) {

                String msg = Config.get().getString("prefix");
                if(args.length > 0) {

                    // getPlayer searches online players only, so null here means the name matched
                    // no one online.
                    Player target = Bukkit.getPlayer(args[0]);
                    Player player = (Player) sender;
                    if(target != null) {

                        // The target is moved to where the sender stands at this moment, and
                        // naming oneself teleports the sender onto their own position.
                        target.teleport(player);
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have teleported " + target.getDisplayName() + Util.getColor() + " to yourself.");

                    }else{

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");

                    }
                }else{

                    // This usage reply carries the prefix and Util's colour, unlike the plain
                    // refusal sent to non-players.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Usage: /tphere <player>");

                }
            } else {

                Util.Noperms((Player) sender);

            }
        } else {

            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");

        }
        // Every path has sent its own reply, so true keeps Bukkit from adding the usage text.
        return true;

    }
}
