/*
 * Clears a player's inventory. With an argument it clears the named online player's inventory;
 * with none it clears the sender's own. Only players with acore.clearinventory may use it, and
 * console senders are refused.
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

public class Clearinventory implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.clearinventory")) {
                String msg = Config.get().getString("prefix");
                if (args.length > 0) {
                    // Bukkit.getPlayer looks only among online players, so an offline name yields
                    // null and the not-online reply. Arguments after the first are ignored.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        // The target is not told anything; only the sender receives a
                        // confirmation.
                        target.getInventory().clear();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have cleared " + target.getDisplayName() + Util.getColor() + "'s inventory.");
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");
                    }
                } else {
                    // In the self branch the confirmation goes out before the clear; the order
                    // affects only what the player sees.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have cleared your inventory.");
                    ((Player) sender).getInventory().clear();
                }
            } else {
                Util.Noperms((Player) sender);
            }
        } else {
            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");
        }
        return true;
    }

}
