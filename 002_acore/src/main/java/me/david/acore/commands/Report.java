/*
 * Answers the report command with the same premium-only notice, framed by two coloured border
 * lines. None of the parameters are read, so any arguments a player passes are ignored.
 */
package me.david.acore.commands;

import me.david.acore.functions.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Report implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
        sender.sendMessage(Util.translate("&eYou have discovered a &3aCore Premium only &efeature."));
        // The empty string gives a blank line between the two sentences and needs no colour
        // translation.
        sender.sendMessage("");
        sender.sendMessage(Util.translate("&cConsider buying &eaCore Premium &cto use this feature."));
        sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
        // Returning true keeps Bukkit from also sending the command's usage text from plugin.yml
        // after the notice.
        return true;
    }
}
