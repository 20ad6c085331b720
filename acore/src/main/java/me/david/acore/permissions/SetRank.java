/*
 * Handles /setrank <player> <rank>: it assigns an existing rank to a player by name, whether the
 * player is online or not. It writes the group name and the rank's color into that player's Pu
 * record and saves it. It then refreshes the names of online players through RankUtil.updatePrefix
 * and notifies the sender and, if online, the target. Console senders get only a console log line.
 */
package me.david.acore.permissions;

import me.david.acore.files.Permissions;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetRank implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if(sender instanceof Player){
            Player p = (Player) sender;
            if(p.hasPermission("acore.setrank")){
                // Fewer than two arguments shows usage. Arguments after the rank are ignored.
                if (args.length <= 1) {
                    p.sendMessage(Util.translate("&cUsage: /setrank <player> <rank>"));
                } else {
                    // The player is looked up by name, so someone who has never joined can still
                    // be given a rank through the UUID this lookup returns.
                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
                    String uuid = target.getUniqueId().toString();
                    try {
                        // Reading the rank's own path gives null only when nothing is stored
                        // there. An existing rank section gives a non-null text value, which
                        // passes this check.
                        String rank = Permissions.get().getString("Groups." + args[1]);
                        if (rank == null) {
                            p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                        } else {
                            Pu.get().set(uuid + ".Group", args[1]);
                            String color = Permissions.get().getString("Groups." + args[1] + ".color");
                            // The rank color is copied into player data, where onJoin reads it for
                            // the tab-list name.
                            Pu.get().set(uuid + ".color", color);
                            Pu.save();
                            RankUtil.updatePrefix();
                            // color still holds raw '&' codes when it is joined into the text, and
                            // translating the whole string then applies it to the rank name.
                            p.sendMessage(Util.translate("&eYou have granted &3" + args[0] + Util.translate(" &ethe rank " + color + args[1])));
                            if (target.isOnline()) {
                                Player onlineTarget = (Player) target;
                                // Capitalizes the first letter for display, so "vip" appears as
                                // "Vip". The stored group keeps the exact argument given.
                                String ranktoadd = args[1].substring(0, 1).toUpperCase() + args[1].substring(1);
                                onlineTarget.sendMessage(Util.translate("&aYour rank has been updated to " + color + ranktoadd) + Util.translate("&a."));

                            }
                        }
                    } catch (NullPointerException e) {
                        p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                    }
                }
            } else {
                Util.Noperms(p);
            }
        } else{
            // Console use only writes a translated "Coming soon." line to the console, and no rank
            // is changed.
            Util.log(Util.translate("&cComing soon."));
        }
        return true;
    }
}
