/*
 * Switches a player to CREATIVE game mode, for senders with acore.gmc. With an argument it changes
 * the named online player; with none it changes the sender. Console senders are refused, and
 * players without the permission are passed to Util.Noperms.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gmc implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.gmc")) {
                String msg = Config.get().getString("prefix");
                if (args.length > 0) {
                    // The lookup covers online players only. A null result gives the not-online
                    // reply and changes nothing; any extra arguments are ignored.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        target.setGameMode(GameMode.CREATIVE);
                        // The confirmation goes only to the sender; the target player is not
                        // messaged here.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have have set " + target.getDisplayName() + Util.getColor() + "'s game mode to CREATIVE.");
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");
                    }
                } else {
                    // The sender is told before the mode changes, which is the reverse of the
                    // order in the target branch.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "You have set your game mode to CREATIVE.");
                    ((Player) sender).setGameMode(GameMode.CREATIVE);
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
