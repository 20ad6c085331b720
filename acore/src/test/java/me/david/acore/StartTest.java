/*
 * Checks what enabling aCore leaves behind: the four data files with their defaults, missing
 * defaults restored into an edited config on restart, an executor for every command in plugin.yml,
 * and a reload picking up an edited message. It also checks the version test, which accepts
 * Server117 and rejects Server112, classes that differ only in their package.
 */
package me.david.acore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_12_R1.Server112;
import org.bukkit.craftbukkit.v1_17_R1.Server117;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;

/** Enabling aCore on the stand-in server. */
class StartTest extends ServerTest {

    @Test
    void enableWritesTheFourFilesWithTheirDefaults() {
        assertEquals("&7[&6aCore&7] ", file("config.yml").getString("prefix"));
        // getKeys(false) keeps only the direct group names, not their nested settings.
        assertEquals(Set.of("default", "developer", "owner"), file("permissions.yml").getConfigurationSection("Groups").getKeys(false));
        assertEquals(List.of("acore.msg"), file("permissions.yml").getStringList("Groups.owner.permissions"));
        assertEquals("Flat-File", file("info.yml").getString("Type"));
        assertEquals(3306, file("info.yml").getInt("Port"));
        assertTrue(path("pu.yml").exists());
        assertTrue(lines.contains("[console] aCore Free (1.8) has been successfully enabled."));
        assertTrue(lines.contains("[console] PlaceholderAPI: Enabled"));
    }

    @Test
    void editedValuesStayAndMissingDefaultsReturnOnRestart() throws IOException {
        String config = Files.readString(path("config.yml").toPath());
        // The join message is edited and the noprems line removed; (?m) lets ^ match at each line
        // start.
        Files.writeString(path("config.yml").toPath(), config.replace("&7[&a+&7] <player>", "&aWelcome <player>").replaceAll("(?m)^noprems:.*\n", ""));
        // Restarts on the same folder with the flag false, which the last assertion ties to
        // PlaceholderAPI: Disabled. The edited value must survive, and the removed key must come
        // back with its default.
        start(new org.bukkit.craftbukkit.v1_8_R3.CraftServer(folder, false, lines::add));
        assertEquals("&aWelcome <player>", file("config.yml").getString("joinmsg"));
        assertEquals("&cNo permission.", file("config.yml").getString("noprems"));
        assertTrue(lines.contains("[console] PlaceholderAPI: Disabled"));
    }

    @Test
    void everyDeclaredCommandHasAnExecutor() throws IOException {
        try (InputStream pluginYml = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            for (String name : new PluginDescriptionFile(pluginYml).getCommands().keySet()) {
                Command command = server.getCommand(name);
                assertNotNull(command, name);
                // A Bukkit plug-in command's default executor is its plug-in, so this checks that
                // each command was given a different executor.
                assertNotSame(command.getPlugin(), command.getExecutor(), name);
            }
        }
        // Aliases resolve to their commands, and AC shows the lookup ignores case.
        assertEquals("staffchat", server.getCommand("sc").getName());
        assertEquals("adminchat", server.getCommand("AC").getName());
    }

    @Test
    void reloadReadsAnEditedMessage() throws IOException {
        run("op Steve", "join Steve");
        String config = Files.readString(path("config.yml").toPath());
        Files.writeString(path("config.yml").toPath(), config.replace("'&7[&6aCore&7] '", "'&7[Edited] '"));
        // The confirmation still uses the prefix read before reloading; the next command has the new one.
        assertEquals(List.of("[aCore] You have reloaded the plugin.", "[Edited] You have set your game mode to CREATIVE."),
                to("Steve", run("as Steve /acore reload", "as Steve /gmc")));
    }

    @Test
    void version117IsAcceptedAndAnyOtherDisablesThePlugin() {
        // Each start shuts down the previous server and loads aCore afresh on the next one.
        start(new Server117(folder, lines::add));
        assertTrue(lines.contains("[console] aCore Free (1.17) has been successfully enabled."));
        start(new Server112(folder, lines::add));
        // The rejected version is printed and the plug-in disables itself, so its commands no
        // longer exist.
        assertTrue(lines.contains("[console] You have v1_12_R1"));
        assertTrue(lines.contains("[console] [aCore] Disabling aCore"));
        assertEquals(List.of("[console] Unknown command. Type \"/help\" for help."), run("ban Steve x"));
    }
}
