/*
 * Restores hunger, for players with acore.feed. With an argument it feeds the named online player;
 * with none it feeds the sender. Both branches set the same three values: food level 20,
 * saturation 10 and exhaustion 0.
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

public class Feed implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.feed")) {
                String msg = Config.get().getString("prefix");
                if (args.length > 0) {
                    // Only online players are found; a null result leads to the not-online reply
                    // and nobody is fed.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        // A food level of 20 is a full hunger bar. Setting saturation and clearing
                        // exhaustion delays the next drop in hunger.
                        target.setFoodLevel(20);
                        target.setSaturation(10);
                        target.setExhaustion(0);
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have fed " + target.getDisplayName() + Util.getColor() + ".");
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");
                    }
                } else {
                    // The self branch sends the message first, then applies the same three values
                    // as the target branch.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "You have been fed.");
                    ((Player) sender).setFoodLevel(20);
                    ((Player) sender).setSaturation(10);
                    ((Player) sender).setExhaustion(0);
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
