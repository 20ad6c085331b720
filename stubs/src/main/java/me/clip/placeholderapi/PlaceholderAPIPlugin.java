package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the PlaceholderAPI plug-in: listed on the server under that name, it keeps the
 * registered expansions by identifier.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public Map<String, PlaceholderExpansion> getExpansions() {
        return expansions;
    }
}
