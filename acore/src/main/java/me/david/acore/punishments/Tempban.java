/*
 * Records a timed ban given by a player or the console. The second argument is a number followed
 * by m, h or d, and it is converted to milliseconds. The expiry instant, now plus that length, is
 * set under the target's UUID through Pu along with "tempbanned" and the reason, then saved.
 * Online holders of acore.alerts get a silent alert, and an online target is kicked with a message
 * giving the time left in the largest nonzero unit. Player senders also need acore.tempban; the
 * console branch repeats the same steps.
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

public class Tempban implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		String msg = Config.get().getString("prefix");
		//player command
		if(sender instanceof Player) {
			if(sender.hasPermission("acore.tempban")) {
				/*
				 * tempban
				 * command /tempban [player] [time] [reason]
				 */
				if(args.length == 0 || args.length == 1 || args.length == 2) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempban <player> <time> <reason>" + Util.getColor() + ".");
				}
				else if(args[1].endsWith("m") || args[1].endsWith("h") || args[1].endsWith("d")){
					String arg1 = args[0];
					OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
					String uuid = target.getUniqueId().toString();
					try {
						// The last character is the unit and everything before it must parse as an
						// int: for 30m, unit is "m" and time is 30. Input such as "xm" or a bare
						// "m" throws NumberFormatException here, before anything is stored.
						String unit = args[1].substring(args[1].length() - 1);
						int time = Integer.parseInt(args[1].substring(0, args[1].length() - 1));
						long timeinmil;
						// Each branch stores the absolute expiry in epoch milliseconds, not the
						// length: 2h adds 7,200,000 ms to currentTimeMillis. The endsWith check
						// above guarantees exactly one branch matches.
						if(unit.equalsIgnoreCase("m")) {
							timeinmil = TimeUnit.MINUTES.toMillis(time);
							Pu.get().set(uuid + ".timetempbanned", timeinmil + System.currentTimeMillis());
						}
						else if(unit.equalsIgnoreCase("h")) {
							timeinmil = TimeUnit.HOURS.toMillis(time);
							Pu.get().set(uuid + ".timetempbanned", timeinmil + System.currentTimeMillis());
						}
						else if(unit.equalsIgnoreCase("d")) {
							timeinmil = TimeUnit.DAYS.toMillis(time);
							Pu.get().set(uuid + ".timetempbanned", timeinmil + System.currentTimeMillis());
						}
						
						//reason stuff
						StringBuilder builder = new StringBuilder();
						for(String arg : args) {
							builder.append(arg).append(" ");
						}
						String argsCombined = builder.toString();
						// Example: "Steve 30m griefing spawn " gives " griefing spawn ", the words
						// after the name and the time. The leading space follows "for".
						String reason = argsCombined.substring(arg1.length() + args[1].length() + 1);
						
						// The status shares the .banned and .reason keys with the permanent ban,
						// so whichever command ran last on this UUID decides the stored status and
						// reason.
						Pu.get().set(uuid + ".banned", "tempbanned");
						Pu.get().set(uuid + ".reason", reason);
						Pu.save();
						for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
							if(staff.hasPermission("acore.alerts")) {
								staff.sendMessage(ChatColor.GRAY + "(Silent) " + ((Player)sender).getDisplayName() + ChatColor.GREEN + " has temporarily banned " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
							}
						}	
						if(target.getPlayer() != null) {
							// The remaining time is worked out again from the stored expiry and a
							// fresh clock reading, so it can be a few milliseconds short of the
							// requested length.
							long timetempbanned = Pu.get().getLong(uuid + ".timetempbanned");
							long current = System.currentTimeMillis();
							long howlongbanned = timetempbanned - current;
							long timedays = TimeUnit.MILLISECONDS.toDays(howlongbanned);
							long timehours = TimeUnit.MILLISECONDS.toHours(howlongbanned);
							long timemins = TimeUnit.MILLISECONDS.toMinutes(howlongbanned);
							long timesec = TimeUnit.MILLISECONDS.toSeconds(howlongbanned);
							// Only the largest nonzero unit is shown, and each conversion
							// truncates: 90m gives 1 hours, 45m gives 44 or 45 mins, and 3d gives
							// 2 days once any millisecond has passed since the expiry was set.
							if(timedays == 0) {
								if(timehours == 0) {
									if(timemins == 0) {
										String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timesec + " seconds.";
										target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
									}
									else {
										String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timemins + " mins.";
										target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
									}
								}
								else {
									String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timehours + " hours.";
									target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
								}
							}
							else {
								String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timedays + " days.";
								target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
							}
						}
						
					}catch(NumberFormatException e1) {		
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempban <player> <time> <reason>" + Util.getColor() + ".");
					}
				}
				else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempban <player> <time> <reason>" + Util.getColor() + ".");
				}
			}
			else {
				Util.Noperms((Player) sender);
			}
		}
		
		//console command
			
		else {
			// The console branch lets exactly two arguments through: for "Steve 30m" the joined
			// text is "Steve 30m " and the reason becomes a single space.
			if(args.length == 0 || args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempban <player> <time> <reason>" + Util.getColor() + ".");
			}
			else if(args[1].endsWith("m") || args[1].endsWith("h") || args[1].endsWith("d")){
				String arg1 = args[0];
				OfflinePlayer target = Bukkit.getOfflinePlayer(arg1);
				String uuid = target.getUniqueId().toString();
				try {
					String unit = args[1].substring(args[1].length() - 1);
					int time = Integer.parseInt(args[1].substring(0, args[1].length() - 1));
					long timeinmil;
					if(unit.equalsIgnoreCase("m")) {
						timeinmil = TimeUnit.MINUTES.toMillis(time);
						Pu.get().set(uuid + ".timetempbanned", timeinmil + System.currentTimeMillis());
					}
					else if(unit.equalsIgnoreCase("h")) {
						timeinmil = TimeUnit.HOURS.toMillis(time);
						Pu.get().set(uuid + ".timetempbanned", timeinmil + System.currentTimeMillis());
					}
					else if(unit.equalsIgnoreCase("d")) {
						timeinmil = TimeUnit.DAYS.toMillis(time);
						Pu.get().set(uuid + ".timetempbanned", timeinmil + System.currentTimeMillis());
					}
					
					//reason stuff
					StringBuilder builder = new StringBuilder();
					for(String arg : args) {
						builder.append(arg).append(" ");
					}
					String argsCombined = builder.toString();
					// Cuts the name, the time and the one space between them, leaving the reason
					// with its leading space.
					String reason = argsCombined.substring(arg1.length() + args[1].length() + 1);
					
					Pu.get().set(uuid + ".banned", "tempbanned");
					Pu.get().set(uuid + ".reason", reason);
					Pu.save();
					for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
						if(staff.hasPermission("acore.alerts")) {
							staff.sendMessage(ChatColor.GRAY + "(Silent) " + ChatColor.RED + "" + ChatColor.ITALIC + "Console" + ChatColor.GREEN + " has temporarily banned " + ChatColor.GRAY + arg1 + ChatColor.DARK_GREEN + " for" + reason);
						}
					}	
					// Kick only if the target is online; getPlayer() is null otherwise.
					if(target.getPlayer() != null) {
						long timetempbanned = Pu.get().getLong(uuid + ".timetempbanned");
						long current = System.currentTimeMillis();
						long howlongbanned = timetempbanned - current;
						long timedays = TimeUnit.MILLISECONDS.toDays(howlongbanned);
						long timehours = TimeUnit.MILLISECONDS.toHours(howlongbanned);
						long timemins = TimeUnit.MILLISECONDS.toMinutes(howlongbanned);
						long timesec = TimeUnit.MILLISECONDS.toSeconds(howlongbanned);
						// Same unit choice as the player kick: the largest nonzero unit,
						// truncated.
						if(timedays == 0) {
							if(timehours == 0) {
								if(timemins == 0) {
									String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timesec + " seconds.";
									target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
								}
								else {
									String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timemins + " mins.";
									target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
								}
							}
							else {
								String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timehours + " hours.";
								target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
							}
						}
						else {
							String kickmessage = "&cYour account is suspended from this server.\n&cYou were banned for&7" + reason + "\n&cYour account is temporarily suspended for " + timedays + " days.";
							target.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', kickmessage));
						}
					}
					
				}catch(NumberFormatException e1) {
					
					
					// An unparsable number from the console: only the usage line is sent.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.AQUA + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempban <player> <time> <reason>" + ChatColor.AQUA + ".");
				}
			}
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.AQUA + "Correct Usage: " + ChatColor.DARK_AQUA + "/tempban <player> <time> <reason>" + ChatColor.AQUA + ".");
			}	
			
			}
		// Returns true on every path, so Bukkit never prints the command's registered usage.
		return true;
	}
}
