/*
 * Brings the plugin up in a fixed order. It seeds and saves four YAML-backed stores: permission
 * groups, message texts, storage and server state, and per-player data. It then registers event
 * listeners, schedules a console "sql on" for shortly after start and reports the detected server
 * build. Last, it binds command names to their executors. The build string read when the class is
 * constructed picks the startup banner, decides whether the plugin disables itself, and gates the
 * lag command. Listeners and executors read the stores that onEnable fills, so those stores are
 * set up before anything that uses them is registered.
 */
package me.david.acore;

import java.util.List;

import me.david.acore.chat.ChatCommand;
import me.david.acore.commands.ACore;
import me.david.acore.commands.Adminchat;
import me.david.acore.commands.Clearinventory;
import me.david.acore.commands.Enchant;
import me.david.acore.commands.Feed;
import me.david.acore.commands.Fly;
import me.david.acore.commands.Give;
import me.david.acore.commands.Gma;
import me.david.acore.commands.Gmc;
import me.david.acore.commands.Gms;
import me.david.acore.commands.Gmsp;
import me.david.acore.commands.Heal;
import me.david.acore.commands.Invsee;
import me.david.acore.commands.Lag;
import me.david.acore.commands.Report;
import me.david.acore.commands.Setspawn;
import me.david.acore.commands.Spawn;
import me.david.acore.commands.Staffchat;
import me.david.acore.commands.Tp;
import me.david.acore.commands.Tpall;
import me.david.acore.commands.Tphere;
import me.david.acore.events.OnChat;
import me.david.acore.events.OnPlayerJoin;
import me.david.acore.events.OnPlayerQuit;
import me.david.acore.events.OnPlayerRespawn;
import me.david.acore.events.PreJoin;
import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.files.Permissions;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;
import me.david.acore.message.Msg;
import me.david.acore.message.Reply;
import me.david.acore.mysql.MySql;
import me.david.acore.permissions.RankCommand;
import me.david.acore.permissions.RankUtil;
import me.david.acore.permissions.SetRank;
import me.david.acore.placeholders.Placeholder;
import me.david.acore.punishments.Ban;
import me.david.acore.punishments.Mute;
import me.david.acore.punishments.Tempban;
import me.david.acore.punishments.Tempmute;
import me.david.acore.punishments.Unban;
import me.david.acore.punishments.Unmute;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates this class and calls onEnable when the plugin loads, and all setup below runs
 * from there.
 */
public class Main extends JavaPlugin implements Listener {
    /**
     * Takes the fourth dot-separated segment of the server implementation's package name, so a
     * package such as org.bukkit.craftbukkit.v1_8_R3 yields "v1_8_R3"; a package with fewer than
     * four segments would throw while the plugin object is being created.
     */
    String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

    @Override
    public void onEnable() {
        // Writes the plugin's standard config.yml; message texts are kept in the separate Config
        // store set up further down.
        getConfig().options().copyDefaults();
        saveConfig();
        // Placeholder registration happens before the PlaceholderAPI presence check further down,
        // and that check only changes the banner text.
        new Placeholder().register();
        // setup must come before get(), which returns the group store the defaults are added to.
        // addDefault only fills keys the file lacks once copyDefaults(true) and save run below, so
        // values operators have already edited survive restarts.
        Permissions.setup();
        // Each seeded group gets the same keys: prefix, suffix, chat colour, name colour, a
        // default flag (true only for the default group) and a permissions list.
        Permissions.get().addDefault("Groups", "");
        Permissions.get().addDefault("Groups.default", "");
        Permissions.get().addDefault("Groups.default.prefix", "&7[&fDefault&7]");
        Permissions.get().addDefault("Groups.default.suffix", "&7");
        Permissions.get().addDefault("Groups.default.chatcolor", "&f");
        Permissions.get().addDefault("Groups.default.color", "&7");
        Permissions.get().addDefault("Groups.default.default", true);
        // The list read here gets "acore.msg" appended and becomes the group's default permission
        // list, so each of the three seeded groups starts with the msg permission.
        List<String> list = Permissions.get().getStringList("Groups..default.permissions");
        list.add("acore.msg");
        Permissions.get().addDefault("Groups.default.permissions", list);
        Permissions.get().addDefault("Groups.developer", "");
        Permissions.get().addDefault("Groups.developer.prefix", "&7[&9Developer&7]");
        Permissions.get().addDefault("Groups.developer.suffix", "&7");
        Permissions.get().addDefault("Groups.developer.chatcolor", "&f");
        Permissions.get().addDefault("Groups.developer.color", "&9");
        Permissions.get().addDefault("Groups.developer.default", false);
        List<String> list2 = Permissions.get().getStringList("Groups..developer.permissions");
        list2.add("acore.msg");
        Permissions.get().addDefault("Groups.developer.permissions", list2);
        Permissions.get().addDefault("Groups.owner", "");
        Permissions.get().addDefault("Groups.owner.prefix", "&7[&4Owner&7]");
        Permissions.get().addDefault("Groups.owner.suffix", "");
        Permissions.get().addDefault("Groups.owner.chatcolor", "&f");
        Permissions.get().addDefault("Groups.owner.color", "&4");
        Permissions.get().addDefault("Groups.owner.default", false);
        List<String> list3 = Permissions.get().getStringList("Groups..owner.permissions");
        list3.add("acore.msg");
        Permissions.get().addDefault("Groups.owner.permissions", list3);
        // Turns on copying so that the next save writes the defaults for any missing keys into the
        // file.
        Permissions.get().options().copyDefaults(true);
        Permissions.save();
        // Config holds the player-facing message texts; addDefaults must run between setup and
        // copyDefaults so that its keys are part of this save.
        Config.setup();
        addDefaults();
        Config.get().options().copyDefaults(true);
        Config.save();
        // Info holds storage settings and server-wide state. Type starts as "Flat-File" with empty
        // connection fields and port 3306, and the spawn, chat-mute and chat-slow settings start
        // off, with Chat_Slowed at 0.
        Info.setup();
        Info.get().addDefault("Type", "Flat-File");
        Info.get().addDefault("Host", "");
        Info.get().addDefault("Name", "");
        Info.get().addDefault("Username", "");
        Info.get().addDefault("Password", "");
        Info.get().addDefault("Port", 3306);
        Info.get().addDefault("Spawnset", false);
        Info.get().addDefault("Chat_Muted", false);
        Info.get().addDefault("Chat_Slowed", 0);
        Info.get().options().copyDefaults(true);
        Info.save();
        // Pu gets no defaults; setup and save only make sure the per-player file exists, and Fly
        // keys that file by player UUID.
        Pu.setup();
        Pu.save();
        // Listeners are registered after all four stores are saved, so handlers that fire early
        // find them populated.
        registerEvents();
        // Runs "sql on" as the console 10 ticks later, which is half a second at 20 ticks per
        // second. The delay lets onEnable finish first, because the executor for "sql" is only
        // bound in registerCommands at its end.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"sql on");
        }, 10L);
        // Only v1_8_R3 and v1_16_R3 are accepted; their banners differ only in the build label and
        // in whether PlaceholderAPI was found installed.
        if (version.equals("v1_8_R3")) {
            // This lookup only chooses between "Enabled" and "Disabled" in the banner; nothing
            // else here depends on it.
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                Util.log(Util.translate( "&b=====&e===========================================&b====="));
                Util.log( Util.translate("&aaCore Free &7(1.8) &ahas been successfully enabled."));
                Util.log("");
                Util.log( Util.translate("&ePlaceholderAPI&7: &aEnabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
            } else {
                Util.log(Util.translate( "&b=====&e===========================================&b====="));
                Util.log( Util.translate("&aaCore Free &7(1.8) &ahas been successfully enabled."));
                Util.log("");
                Util.log( Util.translate("&ePlaceholderAPI&7: &cDisabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
            }
        } else if (version.equals("v1_16_R3")) {
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                Util.log(Util.translate( "&b=====&e===========================================&b====="));
                Util.log( Util.translate("&aaCore Free &c&l1.16.4/5 BETA &ahas been successfully enabled."));
                Util.log("");
                Util.log( Util.translate("&ePlaceholderAPI&7: &aEnabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
            } else {
                Util.log(Util.translate( "&b=====&e===========================================&b====="));
                Util.log( Util.translate("&aaCore Free &c&l1.16.4/5 BETA &ahas been successfully enabled."));
                Util.log("");
                Util.log( Util.translate("&ePlaceholderAPI&7: &cDisabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
            }
        } else {
            // Any other build string logs the unsupported-version notice and disables the plugin.
            Util.log(Util.translate( "&b=====&e===========================================&b====="));
            Util.log(Util.translate("&caCore Free has been disabled!"));
            Util.log(Util.translate("&eYou are using an unsupported version!"));
            Util.log(Util.translate("&ePlease use 1.8.8 or 1.16.4/5!"));
            Util.log("");
            Util.log(Util.translate("&eVersion&7: &3v" + getDescription().getVersion()));
            Util.log(Util.translate("&b=====&e===========================================&b====="));
            // This runs while onEnable is still executing, and the registerCommands call below
            // still runs after it returns.
            Bukkit.getPluginManager().disablePlugin(this);
        }
        // Executors are bound last; on a v1_16_R3 server the lag command is left without an
        // executor.
        registerCommands();
    }

    /**
     * Seeds the message texts into Config, using colour codes in the same & form that
     * Util.translate handles in onEnable. Angle-bracket tokens such as <player>, <message> or
     * <reason> are stored exactly as written.
     */
    public void addDefaults() {
        Config.get().addDefault("prefix", "&7⇨ ");
        Config.get().addDefault("noprems", "&cNo permission.");
        Config.get().addDefault("main_color", "&e");
        Config.get().addDefault("joinmsg", "&7[&a+&7] <player>");
        Config.get().addDefault("quitmsg", "&7[&c-&7] <player>");
        Config.get().addDefault("chatformat", "<displayname><suffix>&7: &f<message>");
        Config.get().addDefault("staffchat", "&3[S] <displayname>&7: &b<message>");
        Config.get().addDefault("adminchat", "&c[A] <displayname>&7: &b<message>");
        Config.get().addDefault("msgto", "&e(To <other_player>&e)<message>");
        Config.get().addDefault("msgfrom", "&e(From <other_player>&e)<message>");
        Config.get().addDefault("spawn_teleported", "&eTeleported to spawn.");
        Config.get().addDefault("spawn_notset", "&ePlease set the spawn using /setspawn.");
        Config.get().addDefault("permanently_muted", "&cYou are permanently muted for&7<reason>");
        Config.get().addDefault("temporarily_muted", "&cYou are temporarily muted for <time> <unit> due to&7<reason>");
    }



    /**
     * All six listeners are bound to this plugin, so Bukkit removes them when the plugin is
     * disabled.
     */
    public void registerEvents() {
        getServer().getPluginManager().registerEvents(new RankUtil(), this);
        getServer().getPluginManager().registerEvents(new OnPlayerRespawn(), this);
        getServer().getPluginManager().registerEvents(new PreJoin(), this);
        getServer().getPluginManager().registerEvents(new OnChat(), this);
        getServer().getPluginManager().registerEvents(new OnPlayerJoin(), this);
        getServer().getPluginManager().registerEvents(new OnPlayerQuit(), this);
    }

    /**
     * Each name passed to getCommand must be declared in the plugin's plugin.yml. An undeclared
     * name returns null, and the chained setExecutor then throws, which stops the bindings that
     * follow it.
     */
    public void registerCommands() {
        getCommand("gms").setExecutor(new Gms());
        getCommand("gmc").setExecutor(new Gmc());
        getCommand("gma").setExecutor(new Gma());
        getCommand("gmsp").setExecutor(new Gmsp());
        getCommand("feed").setExecutor(new Feed());
        getCommand("heal").setExecutor(new Heal());
        // Give is bound to the command name "i", not "give".
        getCommand("i").setExecutor(new Give());
        getCommand("enchant").setExecutor(new Enchant());
        getCommand("teleport").setExecutor(new Tp());
        getCommand("acore").setExecutor(new ACore());
        getCommand("setspawn").setExecutor(new Setspawn());
        getCommand("spawn").setExecutor(new Spawn());
        getCommand("clearinventory").setExecutor(new Clearinventory());
        getCommand("invsee").setExecutor(new Invsee());
        getCommand("tphere").setExecutor(new Tphere());
        getCommand("staffchat").setExecutor(new Staffchat());
        getCommand("adminchat").setExecutor(new Adminchat());
        getCommand("report").setExecutor(new Report());
        getCommand("tpall").setExecutor(new Tpall());
        getCommand("msg").setExecutor(new Msg());
        getCommand("chat").setExecutor(new ChatCommand());
        getCommand("reply").setExecutor(new Reply());
        getCommand("ban").setExecutor(new Ban());
        getCommand("tempban").setExecutor(new Tempban());
        getCommand("unban").setExecutor(new Unban());
        getCommand("mute").setExecutor(new Mute());
        getCommand("tempmute").setExecutor(new Tempmute());
        getCommand("unmute").setExecutor(new Unmute());
        getCommand("rank").setExecutor(new RankCommand());
        getCommand("setrank").setExecutor(new SetRank());
        getCommand("fly").setExecutor(new Fly());
        // This binding must exist by the time the task scheduled in onEnable fires, and it does
        // because that task waits 10 ticks.
        getCommand("sql").setExecutor(new MySql());
        // Lag is bound only on v1_8_R3.
        if (version.equals("v1_8_R3")) {
            getCommand("lag").setExecutor(new Lag());
        }
    }
}
