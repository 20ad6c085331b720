/*
 * Handles the command bound to list by sending the fixed premium-only notice between two coloured
 * borders. The arguments and sender type are not checked.
 */
package me.david.acore.commands;

import me.david.acore.functions.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class List implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
        sender.sendMessage(Util.translate("&eYou have discovered a &3aCore Premium only &efeature."));
        // An empty message is sent as a spacer line, with no translation needed.
        sender.sendMessage("");
        sender.sendMessage(Util.translate("&cConsider buying &eaCore Premium &cto use this feature."));
        sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
        // Returning true keeps Bukkit from also sending the usage text from plugin.yml.
        return true;
    }
}
