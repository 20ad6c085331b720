/*
 * Sets the global chat state in info.yml and wipes visible chat for every online player. Each
 * action replies to the sender with the configured prefix followed by the theme colour. Mute,
 * unmute and slow save the file right after writing, so the stored values stay on disk for later
 * reads.
 */
package me.david.acore.chat;

import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /chat mute, unmute, clear and slow <seconds> for players holding acore.chat. OnChat reads
 * what this writes to info.yml: Chat_Muted and Chat_Slowed (seconds).
 */
public class ChatCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // Only players reach the subcommands, and console senders get the refusal at the end.
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("acore.chat")) {
                // The prefix is stored raw with & codes, so each reply translates its own copy.
                String msg = Config.get().getString("prefix");
                // Giving no subcommand shows the same usage text as an unknown subcommand.
                if (args.length == 0) {
                    Util.UsageMessage(p, "CHAT_COMMAND");
                } else if (args[0].equalsIgnoreCase("mute")) {
                    // The value is a boolean, and unmute writes false rather than removing the
                    // key.
                    Info.get().set("Chat_Muted", true);
                    Info.save();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have muted the chat.");
                } else if (args[0].equalsIgnoreCase("unmute")) {
                    Info.get().set("Chat_Muted", false);
                    Info.save();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have un-muted the chat.");
                } else if (args[0].equalsIgnoreCase("clear")) {
                    // Blank lines push every earlier message out of each player's chat window.
                    for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                        // Each online player gets 100 blank lines, so 20 players online means 2000
                        // messages in one call.
                        for (int i = 0; i < 100; i++) {
                            all.sendMessage("");
                        }
                    }
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have cleared the chat.");
                } else if (args[0].equalsIgnoreCase("slow")) {
                    try {
                        // A missing or non-numeric count falls into the short usage line.
                        int seconds = Integer.parseInt(args[1]);
                        // Any integer that parses is stored as given, with no range check, so "0"
                        // or "-5" is written unchanged.
                        Info.get().set("Chat_Slowed", seconds);
                        Info.save();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have slowed the chat to " + ChatColor.DARK_AQUA + seconds + Util.getColor() + " second(s).");
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        Util.UsageMessage(p, "CHAT_TO_SHORT");
                    }
                } else {
                    // Subcommands are matched ignoring case, so "MUTE" works as well.
                    Util.UsageMessage(p, "CHAT_COMMAND");
                }
            } else {
                Util.Noperms(p);
            }
        } else {
            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");
        }
        // Returning true on every path means Bukkit never adds its own usage text.
        return true;
    }
}
