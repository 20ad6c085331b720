/*
 * Handles /unmute: it sets the target's .muted key to unmuted and .mutedreason to the given reason
 * under the target's UUID, saves the store from Pu.get(), then alerts every online player holding
 * acore.alerts. These are the same keys Tempmute writes, so an unmute replaces a tempmute's state
 * and reason, while .timetempmuted is left as it was. Players need acore.unmute, the console skips
 * that check, and both need a name plus one reason word.
 */
package me.david.acore.punishments;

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

public class Unmute implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {

		final String msg = Config.get().getString("prefix");
		if (!(sender instanceof Player)) {
			//Console

			if (args.length == 0 || args.length == 1) {
				// Fewer than two arguments stores nothing and only shows usage.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/unmute <player> <reason>" + Util.getColor() + ".");
			} else {
				final String arg1 = args[0];
				final OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
				// No check is made that the name is muted; an unmute of a name never muted still
				// writes both keys.
				final String uuid = target.getUniqueId().toString();

				StringBuilder builder = new StringBuilder();

				for (String arg : args) {
					builder.append(arg).append(" ");

				}

				final String argsCombined = builder.toString();

				// The reason is every argument after the leading name. For
				// example, "Steve served " becomes " served ". The leading space separates it from
				// " for" in the alert.
				final String reason = argsCombined.substring(arg1.length());
				// The old tempmute reason is overwritten here, so it is not kept after an unmute.
				Pu.get().set(uuid + ".muted", "unmuted");
				Pu.get().set(uuid + ".mutedreason", reason);
				Pu.save();

				for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
					if (staff.hasPermission("acore.alerts")) {
						staff.sendMessage(ChatColor.GRAY + "(Silent) " + ChatColor.RED + ChatColor.ITALIC + "Console" + ChatColor.GREEN + " has unmuted " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
					}
				}

			}

		} else {
			//Player

			if (!sender.hasPermission("acore.unmute")) {
				Util.Noperms((Player) sender);
			} else {

				if (args.length == 0 || args.length == 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/unmute <player> <reason>" + Util.getColor() + ".");
				} else {
					// The cast holds because only Player senders reach this branch; the display
					// name labels the alert.
					final Player muter = (Player) sender;
					final String arg1 = args[0];
					final OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
					final String uuid = target.getUniqueId().toString();

					StringBuilder builder = new StringBuilder();

					for (String arg : args) {
						builder.append(arg).append(" ");

					}

					final String argsCombined = builder.toString();

					final String reason = argsCombined.substring(arg1.length());
					Pu.get().set(uuid + ".muted", "unmuted");
					Pu.get().set(uuid + ".mutedreason", reason);
					Pu.save();

					for (Player staff : Bukkit.getServer().getOnlinePlayers()) {
						if (staff.hasPermission("acore.alerts")) {
							// Any online player holding acore.alerts, the sender included, gets
							// this line.
							staff.sendMessage(ChatColor.GRAY + "(Silent) " + muter.getDisplayName() + ChatColor.GREEN + " has unmuted " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
						}
					}

				}

			}

		}

		// Every path returns true, so Bukkit sends no registered usage text.
		return true;
	}

}
