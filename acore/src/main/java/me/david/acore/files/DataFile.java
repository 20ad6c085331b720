package me.david.acore.files;

import java.io.File;
import java.io.IOException;

import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the aCore data folder. Config, Info, Permissions and Pu each keep one and hand
 * their static setup, get, save and reload calls to it.
 */
class DataFile {
    private final String name;
    private File file;
    private FileConfiguration customFile;

    DataFile(String name) {
        this.name = name;
    }

    /**
     * Creates the file when it is absent, then loads it. The data folder comes from the plugin
     * registered as "aCore".
     */
    void setup() {
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("aCore").getDataFolder(), name);
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                Util.log(Util.translate("&cCould not create " + name + "."));
            }
        }
        customFile = YamlConfiguration.loadConfiguration(file);
    }

    FileConfiguration get() {
        return customFile;
    }

    void save() {
        try {
            customFile.save(file);
        } catch (IOException e) {
            Util.log(Util.translate("&cCould not save " + name + "."));
        }
    }

    /** Reads the file again, so edits made on disk apply. */
    void reload() {
        customFile = YamlConfiguration.loadConfiguration(file);
    }
}
