package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;
import org.bukkit.Bukkit;

/** Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read from a YAML file. */
public class YamlConfiguration extends FileConfiguration {
    /**
     * Loads the file. A missing one gives an empty configuration; an unreadable one is logged and
     * gives an empty configuration too.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.yaml.load(file);
            } catch (IOException | InvalidConfigurationException e) {
                Bukkit.getServer().log("Cannot load " + file + ": " + e.getMessage());
            }
        }
        return config;
    }
}
