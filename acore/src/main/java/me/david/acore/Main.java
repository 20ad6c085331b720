/*
 * Bootstraps the plugin on enable. It writes config.yml, adds default groups to the Permissions
 * file, default messages to Config, and storage and chat values to Info, then sets up Pu,
 * registers listeners and queues a console "sql on" command. The server implementation version
 * held in the version field then picks the startup banner for the three supported versions; any
 * other version logs an error and disables the plugin. Finally it binds command names to their
 * executors. Each file helper is used in the same order: setup, add defaults, copy them in, save.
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

public class Main extends JavaPlugin implements Listener {
    /**
     * Derived once, when the plugin object is constructed, from the package of the server's
     * implementation class. A package such as org.bukkit.craftbukkit.v1_8_R3 splits on dots into
     * four parts, and index 3 gives v1_8_R3. The package needs at least four parts here. The
     * switch in onEnable and the lag registration both compare against this string.
     */
    String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

    @Override
    public void onEnable() {
        //Files
        getConfig().options().copyDefaults();
        // Writes the plugin's current configuration to config.yml in its data folder.
        saveConfig();

        //Enable soft - depends
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) new Placeholder().register();

        // Permissions.setup comes before every Permissions.get call below, and save comes last, so
        // the defaults added in between are the ones written out.
        Permissions.setup();

        // addDefault only registers fallback values; they reach the file because
        // copyDefaults(true) and save follow. Each group gets a prefix, suffix, chatcolor, color,
        // a default flag and a permissions list, with colours in ampersand form.
        Permissions.get().addDefault("Groups", "");
        Permissions.get().addDefault("Groups.default", "");
        Permissions.get().addDefault("Groups.default.prefix", "&7[&fDefault&7]");
        Permissions.get().addDefault("Groups.default.suffix", "&7");
        Permissions.get().addDefault("Groups.default.chatcolor", "&f");
        Permissions.get().addDefault("Groups.default.color", "&7");
        // Only the default group is marked with default true; developer and owner are set to
        // false.
        Permissions.get().addDefault("Groups.default.default", true);
        // The list read here gets acore.msg appended and is then registered as this group's
        // permissions default, so each of the three groups starts with that node. The developer
        // and owner groups repeat the same steps.
        List<String> permDefault = Permissions.get().getStringList("Groups..default.permissions");
        permDefault.add("acore.msg");
        Permissions.get().addDefault("Groups.default.permissions", permDefault);
        Permissions.get().addDefault("Groups.developer", "");
        Permissions.get().addDefault("Groups.developer.prefix", "&7[&9Developer&7]");
        Permissions.get().addDefault("Groups.developer.suffix", "&7");
        Permissions.get().addDefault("Groups.developer.chatcolor", "&f");
        Permissions.get().addDefault("Groups.developer.color", "&9");
        Permissions.get().addDefault("Groups.developer.default", false);
        List<String> permDeveloper = Permissions.get().getStringList("Groups..developer.permissions");
        permDeveloper.add("acore.msg");
        Permissions.get().addDefault("Groups.developer.permissions", permDeveloper);
        Permissions.get().addDefault("Groups.owner", "");
        Permissions.get().addDefault("Groups.owner.prefix", "&7[&4Owner&7]");
        Permissions.get().addDefault("Groups.owner.suffix", "");
        Permissions.get().addDefault("Groups.owner.chatcolor", "&f");
        Permissions.get().addDefault("Groups.owner.color", "&4");
        Permissions.get().addDefault("Groups.owner.default", false);
        List<String> permOwner = Permissions.get().getStringList("Groups..owner.permissions");
        permOwner.add("acore.msg");
        Permissions.get().addDefault("Groups.owner.permissions", permOwner);
        // With copyDefaults(true), registered defaults are copied in only for keys the
        // configuration lacks. Values already set in the file are kept, and just the missing keys
        // are filled before save.
        Permissions.get().options().copyDefaults(true);
        Permissions.save();

        Config.setup();
        // addDefaults must run after Config.setup and before copyDefaults, or its message defaults
        // would not be copied in and saved.
        addDefaults();
        Config.get().options().copyDefaults(true);
        Config.save();

        Info.setup();
            // Storage defaults to Flat-File with empty connection fields and port 3306, the usual
            // MySQL port. Spawnset and Chat_Muted start as false, and Chat_Slowed starts at 0.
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

        // Pu is set up and saved with no defaults added.
        Pu.setup();
        Pu.save();


        registerEvents();

        // The console sends "sql on" ten ticks after enable, which is half a second at the normal
        // 20 ticks per second. By then registerCommands has run at the end of onEnable and bound
        // sql to MySql, so the dispatched command finds its executor.
        Bukkit.getScheduler().runTaskLater(this, () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "sql on"), 10L);

        // The three cases differ only in the version label in the banner. Any other value logs the
        // supported versions and the detected one, then disables the plugin.
        switch (version) {
            case "v1_8_R3":
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                Util.log(Util.translate("&aaCore Free &c(1.8) &ahas been successfully enabled."));
                Util.log("");
                // This repeats the PlaceholderAPI check made before Placeholder registration, so
                // the logged status matches whether registration was attempted.
                if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
                    Util.log(Util.translate("&ePlaceholderAPI&7: &aEnabled"));
                else
                    Util.log(Util.translate("&ePlaceholderAPI&7: &cDisabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + this.getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                break;
            case "v1_16_R3":
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                Util.log(Util.translate("&aaCore Free &c(1.16.5) &ahas been successfully enabled."));
                Util.log("");
                if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
                    Util.log(Util.translate("&ePlaceholderAPI&7: &aEnabled"));
                else
                    Util.log(Util.translate("&ePlaceholderAPI&7: &cDisabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + this.getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                break;
            case "v1_17_R1":
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                Util.log(Util.translate("&aaCore Free &c(1.17) &ahas been successfully enabled."));
                Util.log("");
                if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
                    Util.log(Util.translate("&ePlaceholderAPI&7: &aEnabled"));
                else
                    Util.log(Util.translate("&ePlaceholderAPI&7: &cDisabled"));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + this.getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                break;
            default:
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                Util.log(Util.translate("&caCore Free has been disabled!"));
                Util.log(Util.translate("&eYou are using an unsupported version!"));
                Util.log(Util.translate("&ePlease use 1.8.8, 1.16.5 or 1.17!"));
                Util.log(Util.translate("&eYou have &3" + version));
                Util.log("");
                Util.log(Util.translate("&eVersion&7: &3v" + this.getDescription().getVersion()));
                Util.log(Util.translate("&b=====&e===========================================&b====="));
                Bukkit.getPluginManager().disablePlugin(this);
                break;
        }
        // Runs after the switch in every branch, including after disablePlugin in the default
        // case.
        registerCommands();
    }

    /**
     * Registers the default message templates for Config. Colour codes use the ampersand form, and
     * angle-bracket tokens such as <player>, <displayname>, <message>, <other_player>, <time>,
     * <unit> and <reason> stay as literal text in the defaults. Nothing is written until Config's
     * copyDefaults and save run after this in onEnable.
     */
    public void addDefaults() {
        Config.get().addDefault("prefix", "&7[&6aCore&7] ");
        // The key is spelled noprems, and any code that reads it must use that exact spelling.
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
     * Registers one new instance of each of six listener classes, with this plugin as their owner.
     */
    public void registerEvents() {
        this.getServer().getPluginManager().registerEvents(new RankUtil(), this);
        this.getServer().getPluginManager().registerEvents(new OnPlayerRespawn(), this);
        this.getServer().getPluginManager().registerEvents(new PreJoin(), this);
        this.getServer().getPluginManager().registerEvents(new OnChat(), this);
        this.getServer().getPluginManager().registerEvents(new OnPlayerJoin(), this);
        this.getServer().getPluginManager().registerEvents(new OnPlayerQuit(), this);
    }

    /**
     * Binds each command name to a new executor instance. Bukkit's getCommand returns null for a
     * name not declared in plugin.yml, so every name here, lag included, must be declared there or
     * setExecutor would throw a NullPointerException.
     */
    public void registerCommands() {
        this.getCommand("gms").setExecutor(new Gms());
        this.getCommand("gmc").setExecutor(new Gmc());
        this.getCommand("gma").setExecutor(new Gma());
        this.getCommand("gmsp").setExecutor(new Gmsp());
        this.getCommand("feed").setExecutor(new Feed());
        this.getCommand("heal").setExecutor(new Heal());
        // The command name i is served by Give, and teleport on the binding below is served by Tp,
        // so executor class names do not always match command names.
        this.getCommand("i").setExecutor(new Give());
        this.getCommand("enchant").setExecutor(new Enchant());
        this.getCommand("teleport").setExecutor(new Tp());
        this.getCommand("acore").setExecutor(new ACore());
        this.getCommand("setspawn").setExecutor(new Setspawn());
        this.getCommand("spawn").setExecutor(new Spawn());
        this.getCommand("clearinventory").setExecutor(new Clearinventory());
        this.getCommand("invsee").setExecutor(new Invsee());
        this.getCommand("tphere").setExecutor(new Tphere());
        this.getCommand("staffchat").setExecutor(new Staffchat());
        this.getCommand("adminchat").setExecutor(new Adminchat());
        this.getCommand("report").setExecutor(new Report());
        this.getCommand("tpall").setExecutor(new Tpall());
        this.getCommand("msg").setExecutor(new Msg());
        this.getCommand("chat").setExecutor(new ChatCommand());
        this.getCommand("reply").setExecutor(new Reply());
        this.getCommand("ban").setExecutor(new Ban());
        this.getCommand("tempban").setExecutor(new Tempban());
        this.getCommand("unban").setExecutor(new Unban());
        this.getCommand("mute").setExecutor(new Mute());
        this.getCommand("tempmute").setExecutor(new Tempmute());
        this.getCommand("unmute").setExecutor(new Unmute());
        this.getCommand("rank").setExecutor(new RankCommand());
        this.getCommand("setrank").setExecutor(new SetRank());
        this.getCommand("fly").setExecutor(new Fly());
        this.getCommand("sql").setExecutor(new MySql());
        // Written with its full package name because java.util.List is imported for the permission
        // lists in onEnable.
        this.getCommand("list").setExecutor(new me.david.acore.commands.List());
        // lag gets an executor only when the version is v1_8_R3; on the other versions no executor
        // is set here.
        if(version.equals("v1_8_R3"))
            this.getCommand("lag").setExecutor(new Lag());
    }
}
