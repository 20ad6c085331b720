/*
 * Teleports every online player to the sender's position; the sender must hold acore.tpall.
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

public class Tpall implements CommandExecutor {

	@EventHandler(priority = EventPriority.HIGHEST)
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if(sender instanceof Player) {
			
			// The prefix is read only for the confirmation line.
			String msg = Config.get().getString("prefix");
			if(sender.hasPermission("acore.tpall")) {
				
				Player player = (Player) sender;
				// The confirmation is sent before any teleport happens, so it goes out even if no
				// one is moved.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have teleported " + ChatColor.DARK_AQUA + "everyone" + Util.getColor() + " to yourself.");
				for(Player all : Bukkit.getServer().getOnlinePlayers()){
					
					// The online list includes the sender, so they are teleported onto their own
					// position, which leaves them where they are.
					all.teleport(player);
					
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
