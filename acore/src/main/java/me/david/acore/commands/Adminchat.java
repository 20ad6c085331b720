/*
 * Runs a staff-only chat channel. A player with adminchat.use types /ac followed by a message, and
 * the words are joined into one message. That message is rendered through the "adminchat" format
 * from Config and sent to every online player who also holds adminchat.use, the sender included.
 * The format's <displayname> and <message> tokens are replaced first, then PlaceholderAPI
 * placeholders are expanded for the sender when that plugin is present.
 */
package me.david.acore.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Adminchat implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        String msg = Config.get().getString("prefix");
        if (sender instanceof Player) {
            if (sender.hasPermission("adminchat.use")) {
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + ChatColor.AQUA + "Please use " + ChatColor.DARK_AQUA + "/ac <message>" + ChatColor.AQUA + ".");
                } else {
                    Player p = (Player) sender;
                    // The message is rebuilt inside the loop for each recipient, but the result is
                    // the same for all, because it depends only on the sender and the arguments.
                    for (Player staff : Bukkit.getServer().getOnlinePlayers()){
                        if (staff.hasPermission("adminchat.use")){
                            StringBuilder builder = new StringBuilder();
                            // Each argument is followed by a space, so /ac hi there yields "hi
                            // there " with a trailing space.
                            for (String arg : args) {
                                builder.append(arg).append(" ");
                            }
                            String argsCombined = builder.toString();
                            String chatformat = Config.get().getString("adminchat");
                            // The display name is substituted before the message, so a literal
                            // <displayname> typed in the message is left as typed.
                            chatformat = chatformat.replace("<displayname>",p.getDisplayName());
                            chatformat = chatformat.replace("<message>",argsCombined);
                            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null){
                                // Placeholders are resolved against the sender p, not against the
                                // recipient.
                                chatformat = PlaceholderAPI.setPlaceholders(p, chatformat);
                            }
                            staff.sendMessage(Util.translate(chatformat));
                        }
                    }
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
