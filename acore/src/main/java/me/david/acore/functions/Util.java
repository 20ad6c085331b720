/*
 * Shared chat helpers for the plugin: console logging, translating '&' color codes into Minecraft
 * formatting, reading configured colors and messages, and sending fixed help text. Each method
 * reads the current settings through Config.get() on every call, so any change made to the loaded
 * settings shows up on the next message. UsageMessage picks one help block by a string key, and
 * the command classes call it with those keys.
 */
package me.david.acore.functions;

import me.david.acore.files.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Util {
    /**
     * The text goes to the server console sender, which also shows any formatting codes already
     * translated into the string.
     */
    public static void log(String info){
        Bukkit.getConsoleSender().sendMessage(info);
    }
    /**
     * Only an '&' followed by a valid color or format character is turned into the section-sign
     * form, so "&eHi" becomes "§eHi" while "R&D" stays as it is.
     */
    public static String translate(String source){
        return ChatColor.translateAlternateColorCodes('&', source);
    }
    /**
     * Reads the configured main_color value on each call and returns it translated, so the
     * messages built from it can open with that color.
     */
    public static String getColor(){
        String noperms = Config.get().getString("main_color");
        return ChatColor.translateAlternateColorCodes('&', noperms);
    }

    //Messages
    public static void UsageMessage(Player p, String msg){
        // The configured prefix is used only by the short CHAT_TO_SHORT line. The full help blocks
        // are sent without it.
        String prefix = Config.get().getString("prefix");
        switch(msg){
            case "CHAT_COMMAND":
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                p.sendMessage(Util.translate("&e&lChat Help"));
                p.sendMessage(Util.translate("&7"));
                p.sendMessage(Util.translate("&e/chat mute &3- &bmute chat."));
                p.sendMessage(Util.translate("&e/chat unmute &3- &bun-mute chat."));
                p.sendMessage(Util.translate("&e/chat clear &3- &bclear the chat."));
                p.sendMessage(Util.translate("&e/chat slow <seconds> &3- &bslow down the chat."));
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                break;
            case "CHAT_TO_SHORT":
                p.sendMessage(Util.translate(prefix + "&eUsage: /chat slow <seconds> &3- &bslow down the chat."));
                break;
            case "RANK_COMMAND":
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                // The page marker in this header is fixed text. RankCommand's help handler chooses
                // which page key to pass.
                p.sendMessage(Util.translate("&e&lRanks Help &b- &ePage &7[&31/3&7] &b- &e/rank help <page>"));
                p.sendMessage(Util.translate("&7"));
                p.sendMessage(Util.translate("&e/rank create <name> &3- &bcreate a rank"));
                p.sendMessage(Util.translate("&e/rank delete <name> &3- &bdelete a rank."));
                p.sendMessage(Util.translate("&e/rank setcolor <name> <color> &3- &bset rank's color"));
                p.sendMessage(Util.translate("&e/rank setprefix <name> <prefix> &3- &bset a rank's prefix."));
                // The "&c&m" codes show this entry in red strikethrough, which marks it as not
                // available yet. The later "Coming soon" lines use the same pattern.
                p.sendMessage(Util.translate("&c&m/rank setsuffix <name> <suffix> &3- &bset a rank's suffix. &7&oComing soon"));
                p.sendMessage(Util.translate("&e/rank list &3- &bsee available ranks."));
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                break;
            case "RANK_COMMAND_2":
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                p.sendMessage(Util.translate("&e&lRanks Help &b- &ePage &7[&32/3&7] &b- &e/rank help <page>"));
                p.sendMessage(Util.translate("&7"));
                p.sendMessage(Util.translate("&c&m/rank setdefault <name> &3- &bset a default rank. &7&oComing soon"));
                p.sendMessage(Util.translate("&c&m/rank setchat   color <name> <color> &3- &bset rank's chat color &7&oComing soon"));
                p.sendMessage(Util.translate("&c&m/rank setweight <name> <weight> &3- &bset rank's weight &7&oComing soon"));
                p.sendMessage(Util.translate("&e/rank listperm <name> &3- &blist rank's permissions"));
                p.sendMessage(Util.translate("&e/rank addperm <name> <permission> &3- &badd a permission to a rank"));
                p.sendMessage(Util.translate("&e/rank removeperm <name> <permission> &3- &bremove a permission from a rank"));
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                break;
            case "RANK_COMMAND_3":
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                p.sendMessage(Util.translate("&e&lRanks Help &b- &ePage &7[&33/3&7] &b- &e/rank help <page>"));
                p.sendMessage(Util.translate("&7"));
                p.sendMessage(Util.translate("&c&m/rank addinher <name> <inheritance> &3- &badd rank's inheritance. &7&oComing soon"));
                p.sendMessage(Util.translate("&c&m/rank removeinher <name> <inheritance> &3- &bremove rank's inheritance. &7&oComing soon"));
                p.sendMessage(Util.translate("&e/rank import &3- &bimport ranks from permissions.yml"));
                p.sendMessage(Util.translate("&c&m/rank backup &3- &bsave all ranks from Mysql to &3permissions.yml&7. &7&oComing soon"));
                p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                break;
        }
    }
    /**
     * Sends the configured text stored under the key "noprems", translated, to the player who
     * lacked a permission.
     */
    public static void Noperms(Player p){
        p.sendMessage(translate(Config.get().getString("noprems")));
    }
}
