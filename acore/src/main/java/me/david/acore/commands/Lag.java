/*
 * Answers a player holding acore.lag with a short server health report: the Bukkit version, the
 * number of loaded plugins, the server's recent ticks-per-second averages and heap memory in
 * megabytes. Players without the permission get the shared no-permission reply from Util, and
 * non-players get a fixed refusal. Every path returns true.
 */
package me.david.acore.commands;

import java.text.DecimalFormat;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Lag implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if(sender instanceof Player) {
			if(sender.hasPermission("acore.lag")) {

				String msg = Config.get().getString("prefix");
				sender.sendMessage(Util.getColor() + "Version: " + ChatColor.DARK_AQUA + Bukkit.getServer().getBukkitVersion());
				sender.sendMessage(Util.getColor() + "Plugins: " + ChatColor.DARK_AQUA + Bukkit.getServer().getPluginManager().getPlugins().length);
				StringBuilder sb = new StringBuilder(Util.getColor() + "TPS from last 1m, 5m, 15m: " + ChatColor.DARK_AQUA);
				// recentTps is read straight from the server internals, and each average is added
				// to a single line with a comma and space after it.
				for (double tps : MinecraftServer.getServer().recentTps) {

					// The pattern keeps at most two decimals and drops trailing zeros, so 19.987
					// prints as 19.99 and 20.0 prints as 20.
					DecimalFormat df = new DecimalFormat("##.##");

					sb.append(df.format(tps));
					sb.append(", ");
				}
				// drop the trailing separator
				sender.sendMessage(sb.substring(0, sb.length() - 2));
				// Integer division by 1048576 (1024 * 1024) gives whole megabytes and truncates,
				// e.g. 1.9 MB shows as 1. Free belongs to the current heap, so Used is the current
				// heap minus free, e.g. 1024 - 512 = 512.
				long MaxMem = Runtime.getRuntime().maxMemory() / 1048576;
				long FreeMem = Runtime.getRuntime().freeMemory() / 1048576;
				long UsedMem =  Runtime.getRuntime().totalMemory() / 1048576 - FreeMem;
				sender.sendMessage(Util.getColor() + "Maximum Memory: " + ChatColor.DARK_AQUA + MaxMem + " MB");
				sender.sendMessage(Util.getColor() + "Free Memory: " + ChatColor.DARK_AQUA + FreeMem + " MB");
				sender.sendMessage(Util.getColor() + "Used Memory: " + ChatColor.DARK_AQUA + UsedMem + " MB");


			}else{
				
				Util.Noperms((Player) sender);
				
			}
			
		}else{

			sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");

		}
		return true;

	}

}
