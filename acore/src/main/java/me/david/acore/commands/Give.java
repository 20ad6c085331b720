/*
 * Gives the sender an item stack, for players with acore.give, with the usage /i <amount> <item>.
 * args[0] is the amount and args[1] is a Material name, matched after upper-casing.
 */
package me.david.acore.commands;

import java.util.Locale;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Give implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.give")) {
                String msg = Config.get().getString("prefix");
                if (args.length > 1){
                    try {
                        // The amount comes first, so /i 16 stone builds new ItemStack(STONE, 16).
                        // An unknown material makes Material.valueOf throw
                        // IllegalArgumentException, and a non-numeric amount throws
                        // NumberFormatException; both end in the usage reply.
                        ItemStack togive = new ItemStack(Material.valueOf(args[1].toUpperCase(Locale.ROOT)), Integer.parseInt(args[0]));
                        ((Player) sender).getInventory().addItem(togive);
                        // The amount is echoed exactly as typed, and the item name is shown
                        // upper-cased, as it was used in the lookup.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "You have been given " + args[0] + Util.getColor() + " of " + args[1].toUpperCase(Locale.ROOT) + Util.getColor() + ".");
                    } catch (IllegalArgumentException e) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Usage: /i <amount> <item>");
                    }
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Usage: /i <amount> <item>");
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
