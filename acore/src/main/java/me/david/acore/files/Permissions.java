package me.david.acore.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * permissions.yml: the ranks under "Groups.<name>", each with prefix, suffix, colours and
 * permissions.
 */
public class Permissions {
    private static final DataFile file = new DataFile("permissions.yml");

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
