/*
 * Handles /tempmute: it turns a count with an m, h or d suffix into an absolute expiry in
 * milliseconds, writes the target's mute state, expiry and reason under the target's UUID in the
 * store from Pu.get(), saves it, then alerts every online player holding acore.alerts. Console and
 * player senders run the same steps in two copied branches. Players must also hold acore.tempmute
 * and give at least three arguments, while the console needs only two. The .muted and .mutedreason
 * keys are the same ones Unmute writes, so the two commands share that state.
 */
package me.david.acore.punishments;

import java.util.concurrent.TimeUnit;

import me.david.acore.files.Config;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tempmute implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {

        final String msg = Config.get().getString("prefix");
        // The console, or any sender that is not a Player, takes this branch, which has no
        // permission check.
        if (!(sender instanceof Player)) {
            //Console

            if (args.length == 0 || args.length == 1) {
                // Fewer than two arguments ends here. With exactly two, such as Steve 10m, the
                // command goes on and stores a reason of one space, since the cut at name length
                // plus time length plus one lands on the final trailing space.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempmute <player> <time> <reason>" + Util.getColor() + ".");
            }

            else if (args[1].endsWith("m") || args[1].endsWith("h") || args[1].endsWith("d")) {
                final String arg1 = args[0];
                // The UUID of the OfflinePlayer for this name prefixes every key written below,
                // and no check is made that the name has played before.
                final OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
                final String uuid = target.getUniqueId().toString();

                try {
                    // For 10m the unit is m and the count is 10. A lone m leaves an empty count
                    // and 3.5h leaves a non-integer; both throw NumberFormatException, caught
                    // below, before anything is written.
                    final String unit = args[1].substring(args[1].length() - 1);
                    int time = Integer.parseInt(args[1].substring(0, args[1].length() - 1));

                    if (unit.equalsIgnoreCase("m")) {
                        // Example: 10 minutes is 600000 ms, added to now to give the instant the
                        // mute ends. Even the largest int day count fits in the long sum, and -5m
                        // gives an instant already past.
                        long timeinmil = TimeUnit.MINUTES.toMillis(time);
                        Pu.get().set(uuid + ".timetempmuted", timeinmil + System.currentTimeMillis());

                    }
                    else if (unit.equalsIgnoreCase("h")) {
                        long timeinmil = TimeUnit.HOURS.toMillis(time);
                        Pu.get().set(uuid + ".timetempmuted", timeinmil + System.currentTimeMillis());
                    }
                    else if (unit.equalsIgnoreCase("d")) {
                        long timeinmil = TimeUnit.DAYS.toMillis(time);
                        Pu.get().set(uuid + ".timetempmuted", timeinmil + System.currentTimeMillis());
                    }

                    // Each argument is followed by one space, so the reason can be cut out by
                    // character offset.
                    StringBuilder builder = new StringBuilder();

                    for (String arg : args) {
                        builder.append(arg).append(" ");
                    }

                    final String argsCombined = builder.toString();

                    // Example: args Steve, 10m, spam gives "Steve 10m spam ", and the reason is
                    // " spam ", the words after the name and the time.
                    final String reason = argsCombined.substring(arg1.length() + args[1].length() + 1);
                    // These two keys and the expiry set above are all stored by the single
                    // Pu.save() call after them.
                    Pu.get().set(uuid + ".muted", "tempmuted");
                    Pu.get().set(uuid + ".mutedreason", reason);
                    Pu.save();

                    // Only online holders of acore.alerts are told, and the alert's for relies on
                    // the reason's leading space.
                    for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
                        if (staff.hasPermission("acore.alerts")) {
                            staff.sendMessage(ChatColor.GRAY + "(Silent) " + ChatColor.RED + ChatColor.ITALIC + "Console" + ChatColor.GREEN + " has temporarily muted " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
                        }
                    }

                } catch (NumberFormatException e1) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.AQUA + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempmute <player> <time> <reason>" + ChatColor.AQUA + ".");
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.AQUA + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempmute <player> <time> <reason>" + ChatColor.AQUA + ".");
            }

        } else {
            //Player

            if (!sender.hasPermission("acore.tempmute")) {
                // The cast holds because this branch is reached only when sender is a Player.
                Util.Noperms((Player) sender);
            } else {

                // Players need at least three arguments where the console needs two, so the Steve
                // 10m case above shows usage here.
                if (args.length == 0 || args.length == 1 || args.length == 2) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempmute <player> <time> <reason>" + Util.getColor() + ".");
                }

                else if (args[1].endsWith("m") || args[1].endsWith("h") || args[1].endsWith("d")) {
                    final String arg1 = args[0];
                    final OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
                    final String uuid = target.getUniqueId().toString();
                    try {

                        final String unit = args[1].substring(args[1].length() - 1);
                        int time = Integer.parseInt(args[1].substring(0, args[1].length() - 1));

                        if (unit.equalsIgnoreCase("m")) {
                            long timeinmil = TimeUnit.MINUTES.toMillis(time);
                            Pu.get().set(uuid + ".timetempmuted", timeinmil + System.currentTimeMillis());
                        }
                        else if (unit.equalsIgnoreCase("h")) {
                            long timeinmil = TimeUnit.HOURS.toMillis(time);
                            Pu.get().set(uuid + ".timetempmuted", timeinmil + System.currentTimeMillis());
                        }
                        else if (unit.equalsIgnoreCase("d")) {
                            long timeinmil = TimeUnit.DAYS.toMillis(time);
                            Pu.get().set(uuid + ".timetempmuted", timeinmil + System.currentTimeMillis());
                        }

                        StringBuilder builder = new StringBuilder();

                        for (String arg : args) {
                            builder.append(arg).append(" ");
                        }

                        final String argsCombined = builder.toString();

                        final String reason = argsCombined.substring(arg1.length() + args[1].length() + 1);
                        Pu.get().set(uuid + ".muted", "tempmuted");
                        Pu.get().set(uuid + ".mutedreason", reason);
                        Pu.save();

                        for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
                            if (staff.hasPermission("acore.alerts")) {
                                // The sender's display name stands where the console branch shows
                                // Console.
                                staff.sendMessage(ChatColor.GRAY + "(Silent) " + ((Player) sender).getDisplayName() + ChatColor.GREEN + " has temporarily muted " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
                            }
                        }

                    } catch (NumberFormatException e1) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempmute <player> <time> <reason>" + Util.getColor() + ".");
                    }

                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempmute <player> <time> <reason>" + Util.getColor() + ".");
                }

            }

        }

        // Every path returns true, so Bukkit sends no registered usage text after the command's
        // own messages.
        return true;
    }

}
