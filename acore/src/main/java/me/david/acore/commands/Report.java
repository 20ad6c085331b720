/*
 * Lets a player with reports.use send a free-text report to every online player holding
 * reports.view, tagged [R] with the reporter's display name. With no arguments the player gets a
 * usage line instead. The reporter is thanked whether or not any staff member is online to see the
 * report.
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

public class Report implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // The prefix is read before the sender check but is only used in the usage reply.
        String msg = Config.get().getString("prefix");
        if (sender instanceof Player) {

            if (sender.hasPermission("reports.use")) {

                if (args.length == 0) {

                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.AQUA + "Usage:" + ChatColor.DARK_AQUA + " /report <message>" + ChatColor.AQUA + ".");

                } else {

                    sender.sendMessage(ChatColor.GREEN + "Thank you for your report. Your report will be reviewed as soon as possible.");

                    for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
                        if (staff.hasPermission("reports.view")) {


                            // The arguments are joined again with single spaces for each
                            // recipient, so the text keeps a trailing space; for example, args
                            // [grief, at, spawn] becomes 'grief at spawn '.
                            StringBuilder builder = new StringBuilder();
                            //loop through the arguments and add them to the string
                            for (String arg : args) {
                                builder.append(arg).append(" ");
                            }
                            //convert the string builder to a string
                            String argsCombined = builder.toString();

                            // The cast holds because this branch runs only for Player senders. A
                            // reporter who also holds reports.view receives their own report as
                            // well.
                            staff.sendMessage(ChatColor.DARK_RED + "[R] " + ((Player) sender).getDisplayName() + ChatColor.GRAY + ": " + ChatColor.AQUA + argsCombined);
                        }
                    }
                }
            } else {

                Util.Noperms((Player) sender);

            }
        } else {

            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");

        }
        // Returning true keeps Bukkit from also sending the command's usage text.
        return true;

    }

}
