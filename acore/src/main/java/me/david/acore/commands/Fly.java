/*
 * Toggles whether a player may fly: the sender, or an online target named in the first argument.
 * The new state is recorded under "<uuid>.fly" in the per-player Pu store. The toggle reads the
 * stored flag rather than the player's current allowFlight, writes the opposite value, saves the
 * file, then applies that value to the player.
 */
package me.david.acore.commands;

import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // Console senders are refused before any permission check and only produce a log line.
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.fly")) {
                Player p;
                String uuid;
                // With no arguments the sender toggles themselves; any arguments past the first
                // are ignored.
                if (args.length == 0) {
                    p = (Player) sender;
                    uuid = p.getUniqueId().toString();
                    // getBoolean yields false for a player with no entry yet, so the first /fly
                    // enables flight. If the stored flag is true while flight is actually off, the
                    // first call turns it off and a second call enables it.
                    if (Pu.get().getBoolean(uuid + ".fly")) {
                        sender.sendMessage(Util.getColor() + "You have disabled " + Util.getColor() + "fly mode for " + p.getDisplayName() + Util.getColor() + ".");
                        Pu.get().set(uuid + ".fly", false);
                        // The file is written on every toggle, before flight is applied to the
                        // player.
                        Pu.save();
                        p.setAllowFlight(false);
                    } else {
                        sender.sendMessage(Util.getColor() + "You have enabled " + Util.getColor() + "fly mode for " + p.getDisplayName() + Util.getColor() + ".");
                        Pu.get().set(uuid + ".fly", true);
                        Pu.save();
                        p.setAllowFlight(true);
                    }
                } else {
                    // The same acore.fly permission covers toggling other players, and
                    // Bukkit.getPlayer can match an online player by the start of the given name.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(ChatColor.RED + "That player is not online.");
                    } else {
                        uuid = target.getUniqueId().toString();
                        if (Pu.get().getBoolean(uuid + ".fly")) {
                            sender.sendMessage(Util.getColor() + "You have disabled " + Util.getColor() + "fly mode for " + target.getDisplayName() + Util.getColor() + ".");
                            Pu.get().set(uuid + ".fly", false);
                            Pu.save();
                            target.setAllowFlight(false);
                        } else {
                            sender.sendMessage(Util.getColor() + "You have enabled " + Util.getColor() + "fly mode for " + target.getDisplayName() + Util.getColor() + ".");
                            Pu.get().set(uuid + ".fly", true);
                            Pu.save();
                            target.setAllowFlight(true);
                        }
                    }
                }
            } else {
                Util.Noperms((Player) sender);
            }
        } else {
            Util.log(Util.translate("&cOnly players may use this command."));
        }
        // Returning true in every branch keeps Bukkit from showing the command's usage text.
        return true;
    }
}
