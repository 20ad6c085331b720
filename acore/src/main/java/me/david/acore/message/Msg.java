/*
 * Runs the private-message command for players: /msg <player> <message> checks the acore.msg
 * permission, finds the online target and builds the message from the remaining arguments. Before
 * delivery it records each player as the other's reply target in the Pu player data and saves it,
 * which is the state Reply reads later. A target carrying true "vanished" metadata gets the same
 * reply as a player who is offline. Both copies of the message are built from the configured msgto
 * and msgfrom templates.
 */
package me.david.acore.message;

import java.util.List;

import me.david.acore.files.Config;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;

public class Msg implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        String msg = Config.get().getString("prefix");
        if(sender instanceof Player){
            if(sender.hasPermission("acore.msg")) {
                // At least two arguments are needed here, the target name and one word of text.
                // Zero or one argument falls through to the usage line.
                if (args.length != 0 && args.length != 1) {
                    Player p = (Player) sender;
                    if (Bukkit.getServer().getPlayer(args[0]) != null) {
                    StringBuilder builder = new StringBuilder();
                    for (String arg : args) {
                        builder.append(arg).append(" ");
                    }
                    String argsCombined = builder.toString();
                    Player p2 = Bukkit.getServer().getPlayer(args[0]);
                    // A vanished target gets the same "not online" text as an absent one, so the
                    // sender cannot tell the two cases apart.
                    if(isVanished(p2)) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "This user " + ChatColor.DARK_AQUA + "is not" + Util.getColor() + " online.");
                    } else {
                        String p1uuid = p.getUniqueId().toString();
                        String p2uuid = p2.getUniqueId().toString();
                        // Both directions are stored and saved before anything is sent. This lets
                        // either player use /reply next, and it overwrites any earlier reply
                        // target.
                        Pu.get().set(p1uuid + ".reply", p2.getName());
                        Pu.get().set(p2uuid + ".reply", p.getName());
                        Pu.save();
                        // strip only the leading target name, not later occurrences in the text
                        String message = argsCombined.substring(args[0].length());
                        // The sender sees msgto filled with the target's display name, and the
                        // target sees msgfrom filled with the sender's. Both templates are
                        // expected to contain the <other_player> and <message> placeholders.
                        String msgto = Config.get().getString("msgto").replace("<other_player>", p2.getDisplayName()).replace("<message>", message);
                        String msgfrom = Config.get().getString("msgfrom").replace("<other_player>", p.getDisplayName()).replace("<message>", message);
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', msgto));
                        p2.sendMessage(ChatColor.translateAlternateColorCodes('&', msgfrom));
                    }
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "This user " + ChatColor.DARK_AQUA + "is not" + Util.getColor() + " online.");
                    }
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/msg <player> <message>"+ Util.getColor() + ".");
                }
            } else {
                Util.Noperms((Player) sender);
            }
        } else {
            sender.sendMessage("You may not do this.");
        }
        // Always returning true stops Bukkit from also printing the command's usage text after
        // these custom messages.
        return true;
    }

    /**
     * Checks every metadata value stored under "vanished", from any plugin. A single true value
     * counts as vanished, and an empty list means not vanished.
     */
    private boolean isVanished(Player player){
        List<MetadataValue> meta = player.getMetadata("vanished");
        for (MetadataValue value : meta) {
            if(value.asBoolean()){
                return true;
            }
        }
        return false;
    }
}
