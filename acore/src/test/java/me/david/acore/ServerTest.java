package me.david.acore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder with aCore loaded from the classpath, as the
 * start command does with the built jar, and keeps every line it prints.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    CraftServer server;
    final List<String> lines = new CopyOnWriteArrayList<>();

    @BeforeEach
    void start() {
        start(new CraftServer(folder, true, lines::add));
    }

    /** Stops the running server, if any, and enables aCore on the given one. */
    void start(CraftServer next) {
        if (server != null) {
            server.shutdown();
        }
        server = next;
        server.loadPlugin(getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    /** Runs console lines as typed at the start command, and gives what they printed. */
    List<String> run(String... commands) {
        int from = lines.size();
        for (String command : commands) {
            server.execute(command);
        }
        return new ArrayList<>(lines.subList(from, lines.size()));
    }

    /** What one receiver got from the lines, without the receiver's tag. */
    static List<String> to(String receiver, List<String> printed) {
        String tag = "[" + receiver + "] ";
        return printed.stream().filter(line -> line.startsWith(tag)).map(line -> line.substring(tag.length())).toList();
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /** One of aCore's files as it stands on disk. */
    FileConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(path(name));
    }

    File path(String name) {
        return new File(folder, "plugins/aCore/" + name);
    }
}
