package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;

/**
 * Stand-in for Bukkit's FileConfiguration. The work is handed to org.bspfsystems' yamlconfiguration,
 * a port of Bukkit's configuration API that keeps its rules: dotted paths into nested sections,
 * defaults written on save only where the file lacks them, numbers converted between types, and
 * null, false or an empty list for a missing path.
 */
public class FileConfiguration {
    final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml = new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
    private final Options options = new Options();

    /** Stand-in for FileConfigurationOptions. */
    public class Options {
        public Options copyDefaults(boolean value) {
            yaml.getOptions().setCopyDefaults(value);
            return this;
        }

        public boolean copyDefaults() {
            return yaml.getOptions().getCopyDefaults();
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        yaml.addDefault(path, value);
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public String getString(String path, String def) {
        return yaml.getString(path, def);
    }

    public int getInt(String path) {
        return yaml.getInt(path);
    }

    public double getDouble(String path) {
        return yaml.getDouble(path);
    }

    public long getLong(String path) {
        return yaml.getLong(path);
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public List<String> getStringList(String path) {
        return yaml.getStringList(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return yaml.getConfigurationSection(path);
    }

    public void save(File file) throws IOException {
        yaml.save(file);
    }
}
