/*
 * Handles the /aCore command for players. A player without acore.core gets a short banner with the
 * plugin version. A player with it can run /aCore reload to reload the four file stores (Config,
 * Info, Pu, Permissions); any other input shows a fuller banner with the prefix, the version and
 * whether PlaceholderAPI is loaded. The prefix is read from Config once per call, before any
 * reload, so the reload confirmation still uses the old prefix. Console and other non-player
 * senders get only a refusal line.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.files.Permissions;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no state of its own, so each call reads the version, prefix and PlaceholderAPI presence
 * again.
 */
public class ACore implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // Finds this plugin by the name "aCore" on every call and takes the version from its
        // description, as declared in plugin.yml.
        String Version = Bukkit.getPluginManager().getPlugin("aCore").getDescription().getVersion();
        // Raw prefix with & colour codes. Each line translates it with '&' as the colour
        // character, but the "Current prefix" line appends it untranslated, so the codes show as
        // typed.
        String msg = Config.get().getString("prefix");
        if (sender instanceof Player) {
            // A player lacking acore.core still gets a reply rather than a no-permission message:
            // the short banner, without the reload hint or the PlaceholderAPI status.
            if (!sender.hasPermission("acore.core")) {
                sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "aCore plugin made by " + ChatColor.DARK_AQUA + "nova" + Util.getColor() + ".");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Current version: " + ChatColor.WHITE + Version);
                sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
            } else if (args.length > 0) {
                String arg1 = args[0];
                // The match ignores case, so RELOAD or Reload also triggers it; any further
                // arguments are ignored.
                if (arg1.equalsIgnoreCase("reload")) {
                    // The four stores are reloaded one after another, and the confirmation is sent
                    // only after all four calls return.
                    Config.reload();
                    Info.reload();
                    Pu.reload();
                    Permissions.reload();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "You have reloaded the plugin.");
                } else {
                    sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "aCore plugin made by " + ChatColor.DARK_AQUA + "nova" + Util.getColor() + ".");
                    sender.sendMessage("");
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Current prefix: " + ChatColor.WHITE + msg);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Use " + ChatColor.DARK_AQUA + "/aCore reload " + Util.getColor() + "to reload the plugin.");
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Current version: " + ChatColor.WHITE + Version);
                    sender.sendMessage("");
                    // PlaceholderAPI counts as enabled when the plugin manager returns a plugin of
                    // that name.
                    if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "PlaceholderAPI: " + ChatColor.GREEN + "Enabled");
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "PlaceholderAPI: " + ChatColor.RED + "Disabled");
                    }
                    sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                }
            } else {
                sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "aCore plugin made by " + ChatColor.DARK_AQUA + "nova" + Util.getColor() + ".");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Current prefix: " + ChatColor.WHITE + msg);
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Use " + ChatColor.DARK_AQUA + "/aCore reload " + Util.getColor() + "to reload the plugin.");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Current version: " + ChatColor.WHITE + Version);
                sender.sendMessage("");
                if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null){
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "PlaceholderAPI: " + ChatColor.GREEN + "Enabled");
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "PlaceholderAPI: " + ChatColor.RED + "Disabled");
                }
                sender.sendMessage(Util.translate("&b=====&e===========================================&b====="));
            }
        } else {
            // Non-player senders such as the console are refused before any permission check.
            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");
        }
        // Returning true tells Bukkit the command was handled, so no usage text declared for the
        // command is sent.
        return true;
    }
}
