/*
 * Relays a message from a player with staffchat.use to every online player who holds the same
 * permission, the sender included. Each copy is built from the staffchat template in config, with
 * <displayname> and <message> filled in. PlaceholderAPI is applied when that plugin is loaded, and
 * colour codes are translated last.
 */
package me.david.acore.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Staffchat implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		String msg = Config.get().getString("prefix");
		if(sender instanceof Player) {
			if(sender.hasPermission("staffchat.use")) {

				if(args.length == 0) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.AQUA + "Please use " + ChatColor.DARK_AQUA + "/sc <message>" + ChatColor.AQUA + ".");
				}else{
					Player p = (Player) sender;
					for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
						if(staff.hasPermission("staffchat.use")){
							StringBuilder builder = new StringBuilder();
							//loop through the arguments and add them to the string
							for (String arg : args) {
								builder.append(arg).append(" ");
							}
							//convert the string builder to a string
							String argsCombined = builder.toString();
							// For a template '&7<displayname>: <message>', a sender named Steve
							// and args [hi, all], the result before translation is '&7Steve: hi
							// all '.
							String chatformat = Config.get().getString("staffchat").replace("<displayname>", p.getDisplayName()).replace("<message>", argsCombined);
							if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI")!=null) {
								// Placeholders resolve against the sender, not the recipient, so
								// every staff member sees the same values.
								chatformat = PlaceholderAPI.setPlaceholders(p, chatformat);
							}
							staff.sendMessage(Util.translate(chatformat));
						}
					}
				}
			}else{

				Util.Noperms((Player) sender);

			}
		}else{

			sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");

		}
		return true;

	}
}
