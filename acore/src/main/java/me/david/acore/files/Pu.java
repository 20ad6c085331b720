package me.david.acore.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * pu.yml: per-player entries keyed by UUID string: rank, colour, bans, mutes, chat delay, reply
 * partner and flight.
 */
public class Pu {
    private static final DataFile file = new DataFile("pu.yml");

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
