/*
 * Records a permanent ban given by a player or the console. The first argument is looked up as a
 * player name and turned into a UUID, and the remaining words become the reason. "banned" and the
 * reason are set under that UUID through Pu before Pu.save() is called. Every online holder of
 * acore.alerts then gets a silent alert, and the target is kicked if online. Player senders also
 * need acore.ban; apart from that, the two branches differ only in the name the alert shows.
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

public class Ban implements CommandExecutor {

	
	
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		//Command /ban [player] [reason].
		String msg = Config.get().getString("prefix");
		if(sender instanceof Player) {
			if(sender.hasPermission("acore.ban")) {
				// A reason word is required, so a name alone only prints the usage line.
				if(args.length == 0 || args.length == 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/ban <player> <reason>" + Util.getColor() + ".");
				}
				else {
					Player banner = (Player)sender;
					String arg1 = args[0];
					OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
					String uuid = target.getUniqueId().toString();
					StringBuilder builder = new StringBuilder();
					for(String arg : args) {
						builder.append(arg).append(" ");
					}
					String argsCombined = builder.toString();
					// Every argument, the name included, is joined with a trailing space and the
					// name's length is cut off: "Steve griefing spawn " becomes " griefing spawn
					// ", whose leading space follows "for" in the alert and kick text.
					String reason = argsCombined.substring(arg1.length());
					Pu.get().set(uuid + ".banned", "banned");
					Pu.get().set(uuid + ".reason", reason);
					Pu.save();
					for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
						if(staff.hasPermission("acore.alerts")) {
							staff.sendMessage(ChatColor.GRAY + "(Silent) " + banner.getDisplayName() + ChatColor.GREEN + " has permanently banned " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
						}
					}	
					// getPlayer() is non-null only while the target is online; offline targets are
					// just recorded.
					if(target.getPlayer() != null) {
						String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is permanently suspended.";
						target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
						}
					}
			}
			else {
				Util.Noperms((Player) sender);
			}
		}
		
		//Console ban
		else {
			//Command /ban [player] [reason].
			if(args.length == 0 || args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/ban <player> <reason>" + Util.getColor() + ".");
			}
			else {
				// The console needs no permission check and repeats the steps above, naming itself
				// as Console in the alert.
				String arg1 = args[0];
				OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
				String uuid = target.getUniqueId().toString();
				StringBuilder builder = new StringBuilder();
				for(String arg : args) {
					builder.append(arg).append(" ");
				}
				String argsCombined = builder.toString();
				String reason = argsCombined.substring(arg1.length());
				Pu.get().set(uuid + ".banned", "banned");
				Pu.get().set(uuid + ".reason", reason);
				Pu.save();
				for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
					if(staff.hasPermission("acore.alerts")) {
						staff.sendMessage(ChatColor.GRAY + "(Silent) " + ChatColor.RED + "" + ChatColor.ITALIC + "Console" + ChatColor.GREEN + " has permanently banned " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
					}
				}	
				if(target.getPlayer() != null) {
					String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is permanently suspended.";
					target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
					}
			}
		}
	// Returns true in every case, so Bukkit never shows the command's registered usage text.
	return true;
	}

}
