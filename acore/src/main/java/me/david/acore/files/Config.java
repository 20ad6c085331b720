package me.david.acore.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * config.yml: the prefix, colours, chat formats and messages that Main.addDefaults fills in.
 */
public class Config {
    private static final DataFile file = new DataFile("config.yml");

    public static void setup() {
        file.setup();
    }

    public static FileConfiguration get() {
        return file.get();
    }

    public static void save() {
        file.save();
    }

    public static void reload() {
        file.reload();
    }
}
