/*
 * Lets a player holding acore.invsee open the inventory of another online player by name. Each
 * failure has its own reply: no argument gives a usage line, an unknown or offline name gives red
 * text, and missing permission goes to the shared no-permission message.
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

/**
 * Handles /invsee <player>. Opens the named online player's inventory for the sender.
 */
public class Invsee implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // The casts to Player below rely on this check.
        if(sender instanceof Player) {
            if(sender.hasPermission("acore.invsee")) {

                String msg = Config.get().getString("prefix");
                // Only the first argument is read, and any extra words are ignored.
                if(args.length > 0) {

                    // Bukkit.getPlayer matches only online players, so null means the name is not
                    // online.
                    Player target = Bukkit.getPlayer(args[0]);
                    if(target != null) {

                        ((Player) sender).openInventory(target.getInventory());
                        // The display name can carry the rank prefix and colour that RankUtil
                        // sets.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have opened " + target.getDisplayName() + Util.getColor() + "'s inventory.");

                    }else{

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");

                    }
                }else{

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Usage: /invsee <player>");

                }
            } else {

                Util.Noperms((Player) sender);

            }
        } else {

            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");

        }
        // Every path returns true, so Bukkit sends no declared usage text.
        return true;

    }
}
