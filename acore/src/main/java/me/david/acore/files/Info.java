package me.david.acore.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * info.yml: the storage type and MySQL connection details, the spawn point and the global chat
 * state (Chat_Muted, Chat_Slowed).
 */
public class Info {
    private static final DataFile file = new DataFile("info.yml");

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
