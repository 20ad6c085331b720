/*
 * Handles /reply <message> for players by looking up the name stored under "<uuid>.reply" in the
 * Pu player data, which Msg writes. It then sends the text through the sender's own msg command.
 * Because of that, the permission, online and vanish checks of that command apply again to the
 * reply.
 */
package me.david.acore.message;

import me.david.acore.files.Config;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reply implements CommandExecutor{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        String msg = Config.get().getString("prefix");
        if(sender instanceof Player){
            if(sender.hasPermission("acore.msg")) {
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/reply <message>" + Util.getColor() + ".");
                } else {
                    Player p = (Player) sender;
                    String uuid = p.getUniqueId().toString();
                    // The stored value is a player name, not a UUID, so it is resolved again when
                    // the msg command runs.
                    String replyuser = Pu.get().getString(uuid + ".reply");
                    // Without a conversation yet there is nobody to reply to.
                    if (replyuser == null) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have " + ChatColor.DARK_AQUA + "nobody" + Util.getColor() + " to reply to.");
                        return true;
                    }
                    StringBuilder builder = new StringBuilder();
                    for (String arg : args) {
                        builder.append(arg).append(" ");
                    }
                    String argsCombined = builder.toString();
                    // Example: stored name "Alex" and args {"ok","thanks"} run "msg Alex ok thanks
                    // ". The trailing space is carried into the message text.
                    p.performCommand("msg " + replyuser + " " + argsCombined);
                }
            } else {
                Util.Noperms((Player)sender);
            }
        } else {
            sender.sendMessage("You may not do this.");
        }
        return true;
    }
}
