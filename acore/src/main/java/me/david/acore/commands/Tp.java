/*
 * Teleports a player holding acore.teleport to the online player named by the first argument, then
 * confirms with that player's display name. A missing argument gets a usage line, and an unknown
 * or offline name gets a not-online reply. Any further arguments are ignored.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class Tp implements CommandExecutor {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if(sender instanceof Player) {
			if(sender.hasPermission("acore.teleport")) {
				String msg = Config.get().getString("prefix");
				if(args.length > 0) {
					// getPlayer returns null when no online player matches, which selects the
					// not-online reply below.
					Player target = Bukkit.getPlayer(args[0]);
					if(target != null) {
						((Player) sender).teleport(target);
						// The confirmation goes to the sender after the teleport call, whatever
						// that call returns.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have been teleported to " + target.getDisplayName() + Util.getColor() + ".");
						
					}else {
						
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");
						
					}
					
				}else {
					
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Usage: /teleport <player>");
					
				}
			}else {
				
				Util.Noperms((Player) sender);
				
			}
			
		}else {
			
			sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");
			
		}
		return true;
		
	}

}
