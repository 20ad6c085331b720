/*
 * Fires fewer events than CraftBukkit: no PlayerLoginEvent or PluginEnableEvent, and the chat and
 * pre-login events that CraftBukkit fires off the main thread fire on it here.
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a CraftBukkit 1.8.8 server; its package carries the version tag that plug-ins read.
 * It is no game server: one world with nothing in it, offline-mode players who come and go by
 * console lines, and the plug-ins' commands, events and tasks on one main thread. Every message to
 * the console or to a player is printed on one line that names its receiver, without colour codes.
 */
public class CraftServer {
    private final File folder;
    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    /**
     * Operators live only in memory and are gone when the server stops, whereas CraftBukkit keeps
     * them in ops.json.
     */
    private final Set<String> operators = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print("console", message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /**
     * A server in the folder, with the PlaceholderAPI stand-in listed as a plug-in when asked for.
     * It becomes the server that Bukkit's static calls reach.
     */
    public CraftServer(File folder, boolean placeholderApi, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        if (placeholderApi) {
            PlaceholderAPIPlugin papi = new PlaceholderAPIPlugin();
            scheduler.callSync(() -> enable(papi, new PluginDescriptionFile("PlaceholderAPI", "2.10.9", PlaceholderAPIPlugin.class.getName())));
        }
    }

    /**
     * The start: java -jar server.jar FOLDER PLUGIN.jar... loads and enables the plug-ins, then
     * reads console lines from standard input until "stop" or its end.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args[0]), true, System.out::println);
        // Each plug-in is enabled as soon as it loads, without the load-order and depend sorting
        // that Bukkit applies before enabling any.
        for (String jar : Arrays.copyOfRange(args, 1, args.length)) {
            server.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, CraftServer.class.getClassLoader()));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            if (!line.isBlank()) {
                server.execute(line.trim());
            }
        }
        server.shutdown();
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        return scheduler.callSync(() -> {
            PluginDescriptionFile description;
            try (InputStream pluginYml = loader.getResourceAsStream("plugin.yml")) {
                description = new PluginDescriptionFile(pluginYml);
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            return enable(plugin, description);
        });
    }

    @SuppressWarnings("unchecked")
    private JavaPlugin enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        pluginManager.addPlugin(plugin);
        description.getCommands().forEach((name, keys) -> {
            Map<String, Object> declared = keys == null ? Map.of() : keys;
            Object aliases = declared.getOrDefault("aliases", List.of());
            List<String> names = aliases instanceof List ? (List<String>) aliases : List.of(aliases.toString());
            // The permission and permission-message keys of plugin.yml are ignored, so any sender
            // may run the command, unlike Bukkit's PluginCommand.
            Command command = new Command(name, plugin, String.valueOf(declared.getOrDefault("usage", "/" + name)));
            // Only the bare name and aliases are registered, not the plug-in-prefixed form such as
            // plugin:name that Bukkit also registers.
            commands.put(name.toLowerCase(Locale.ROOT), command);
            names.forEach(alias -> commands.put(alias.toLowerCase(Locale.ROOT), command));
        });
        log("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + description.getVersion());
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (RuntimeException | LinkageError e) {
            logError("Error occurred while enabling " + plugin.getName(), e);
            pluginManager.disablePlugin(plugin);
        }
        return plugin;
    }

    /** Runs one console line on the main thread and waits until it is done. */
    public void execute(String line) {
        scheduler.callSync(() -> {
            handle(line);
            return null;
        });
    }

    private void handle(String line) {
        String[] words = line.split(" ", 3);
        if (!List.of("join", "quit", "respawn", "move", "op", "deop", "as", "look").contains(words[0])) {
            dispatchCommand(console, line);
        } else if (words.length < 2) {
            print("server", "Usage: " + words[0] + " NAME" + (words[0].equals("as") ? " TEXT" : ""));
        } else if (words[0].equals("join")) {
            join(words[1]);
        } else if (words[0].equals("op")) {
            operators.add(words[1].toLowerCase(Locale.ROOT));
            print("server", words[1] + " is now an operator.");
        } else if (words[0].equals("deop")) {
            operators.remove(words[1].toLowerCase(Locale.ROOT));
            print("server", words[1] + " is no longer an operator.");
        } else if (getPlayerExact(words[1]) == null) {
            print("server", words[1] + " is not online.");
        } else {
            act(getPlayerExact(words[1]), words[0], words.length > 2 ? words[2] : "");
        }
    }

    private void act(Player player, String action, String text) {
        switch (action) {
            case "quit" -> quit(player);
            case "respawn" -> {
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn());
                pluginManager.callEvent(event);
                player.teleport(event.getRespawnLocation());
            }
            case "move" -> {
                try {
                    String[] xyz = text.split(" ");
                    player.teleport(new Location(player.getLocation().getWorld(), Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]),
                            Double.parseDouble(xyz[2]), player.getLocation().getYaw(), player.getLocation().getPitch()));
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    print("server", "Usage: move NAME X Y Z");
                }
            }
            case "as" -> {
                if (text.startsWith("/")) {
                    player.performCommand(text.substring(1));
                } else {
                    chat(player, text);
                }
            }
            default -> look(player);
        }
    }

    private Location spawn() {
        return new Location(world, 0.5, 64, 0.5, 0, 0);
    }

    private void join(String name) {
        // A second login of an online name is refused here; the game server instead disconnects
        // the player already online.
        if (getPlayerExact(name) != null) {
            print("server", name + " is already online.");
            return;
        }
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(offlineUuid(name));
        pluginManager.callEvent(login);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print(name, "Disconnected: " + login.getKickMessage());
            return;
        }
        Player player = new Player(name, offlineUuid(name), spawn());
        players.put(name.toLowerCase(Locale.ROOT), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
        pluginManager.callEvent(event);
        announce(event.getJoinMessage());
    }

    /** Takes the player off the server after the quit event. */
    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game.");
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        announce(event.getQuitMessage());
    }

    private void announce(String message) {
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // The two placeholders are replaced as literal text, not through String.format, and
            // the line goes to every online player rather than the event's recipients; CraftBukkit
            // also logs chat to the console, which this does not.
            String line = event.getFormat().replace("%1$s", player.getDisplayName()).replace("%2$s", event.getMessage());
            getOnlinePlayers().forEach(receiver -> receiver.sendMessage(line));
        }
    }

    private void look(Player player) {
        String who = "look " + player.getName();
        print(who, "display name: " + player.getDisplayName() + ", tab-list name: " + player.getPlayerListName() + ", op: " + player.isOp());
        print(who, "game mode: " + player.getGameMode() + ", health: " + player.getHealth() + "/" + player.getMaxHealth()
                + ", food: " + player.getFoodLevel() + ", saturation: " + player.getSaturation() + ", exhaustion: " + player.getExhaustion()
                + ", allow flight: " + player.getAllowFlight());
        print(who, "location: " + player.getLocation());
        print(who, "in hand: " + player.getItemInHand() + ", inventory: " + player.getInventory());
        print(who, "potion effects: " + player.getActivePotionEffects()
                + ", open inventory: " + (player.getOpenInventory() == null ? "none" : player.getOpenInventory().getHolder().getName() + "'s"));
    }

    /**
     * Runs a command line for the sender. An unknown command, or one of a disabled plug-in, is
     * answered as unknown; an exception answers with an internal error and is logged; false sends
     * the usage that plugin.yml declares, or /name where it declares none.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command command = getCommand(parts[0]);
        if (command == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length))
                    && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", parts[0]));
            }
        } catch (RuntimeException | LinkageError e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logError("Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), e);
        }
        return true;
    }

    /** The command of that name or alias, ignoring case, or null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Disables the plug-ins and stops the main thread. */
    public void shutdown() {
        scheduler.callSync(() -> {
            for (JavaPlugin plugin : pluginManager.getPlugins()) {
                pluginManager.disablePlugin(plugin);
            }
            return null;
        });
        scheduler.shutdown();
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * The online player of that name, ignoring case, or else the one with the shortest name that
     * starts with it, or null.
     */
    public Player getPlayer(String name) {
        String start = name.toLowerCase(Locale.ROOT);
        return players.containsKey(start) ? players.get(start) : players.values().stream()
                .filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(start))
                .min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    /** The online player of that name, or an offline one with the offline-mode UUID of the name. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        return online != null ? online : new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return offlineUuid(name);
            }

            @Override
            public boolean isOnline() {
                return false;
            }

            @Override
            public Player getPlayer() {
                return null;
            }
        };
    }

    public boolean isOp(String name) {
        return operators.contains(name.toLowerCase(Locale.ROOT));
    }

    /** The one world, when asked for by its name. */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public String getBukkitVersion() {
        return "1.8.8-R0.1-SNAPSHOT";
    }

    /**
     * Sends to every online player and returns nothing; Bukkit returns the number of receivers and
     * sends only to holders of bukkit.broadcast.user.
     */
    public void broadcastMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        log(message);
    }

    public void log(String message) {
        print("console", message);
    }

    public void logError(String message, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        log(message);
        trace.toString().lines().forEach(this::log);
    }

    /** Prints one message on one line that names its receiver, without colour codes. */
    public void print(String receiver, String message) {
        out.accept("[" + receiver + "] " + ChatColor.stripColor(message).replace("\n", " | "));
    }
}
