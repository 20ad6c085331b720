/*
 * Records a permanent mute given by a player or the console, following the same steps as the ban
 * command but without a kick. The first argument is turned into a UUID and the remaining words
 * become the reason. "muted" and the reason are set under that UUID through Pu, which is then
 * saved. Online holders of acore.alerts receive a silent alert; player senders also need
 * acore.mute.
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

public class Mute implements CommandExecutor {

	
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		//Command /mute [player] [reason].
		String msg = Config.get().getString("prefix");
		if(sender instanceof Player) {
			if(sender.hasPermission("acore.mute")) {
				// Fewer than two arguments means no reason word, so only the usage line is sent.
				if(args.length == 0 || args.length == 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/mute <player> <reason>" + Util.getColor() + ".");
				}
				else {
					Player muter = (Player)sender;
					String arg1 = args[0];
					OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
					String uuid = target.getUniqueId().toString();
					StringBuilder builder = new StringBuilder();
					for(String arg : args) {
						builder.append(arg).append(" ");
					}
					String argsCombined = builder.toString();
					// Cutting the name's length from the space-joined arguments leaves the reason
					// with a leading space: "Steve spamming chat " gives " spamming chat ".
					String reason = argsCombined.substring(arg1.length());
					// The mute keys .muted and .mutedreason are separate from the ban keys .banned
					// and .reason, so muting never overwrites a stored ban reason.
					Pu.get().set(uuid + ".muted", "muted");
					Pu.get().set(uuid + ".mutedreason", reason);
					Pu.save();
					for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
						if(staff.hasPermission("acore.alerts")) {
							staff.sendMessage(ChatColor.GRAY + "(Silent) " + muter.getDisplayName() + ChatColor.GREEN + " has permanently muted " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
						}
					}	
				}
			}
			else {
				Util.Noperms((Player) sender);
			}
		}
		
		//Console mute
		else {
			//Command /mute [player] [reason].
			if(args.length == 0 || args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/mute <player> <reason>" + Util.getColor() + ".");
			}
			else {
				// Console path: no permission check, the same steps, and the alert names Console.
				String arg1 = args[0];
				OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
				String uuid = target.getUniqueId().toString();
				StringBuilder builder = new StringBuilder();
				for(String arg : args) {
					builder.append(arg).append(" ");
				}
				String argsCombined = builder.toString();
				String reason = argsCombined.substring(arg1.length());
				Pu.get().set(uuid + ".muted", "muted");
				Pu.get().set(uuid + ".mutedreason", reason);
				Pu.save();
				for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
					if(staff.hasPermission("acore.alerts")) {
						staff.sendMessage(ChatColor.GRAY + "(Silent) " + ChatColor.RED + "" + ChatColor.ITALIC + "Console" + ChatColor.GREEN + " has permanently muted " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
					}
				}	
			}
		}
	// Always returns true, so Bukkit never adds its own usage text.
	return true;
	}

}
