package me.clip.placeholderapi.expansion;

import java.util.Locale;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI's expansion: answers %identifier_params% placeholders. */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister() {
        return true;
    }

    public boolean persist() {
        return false;
    }

    /** The text for the params, or null when this expansion does not know them. */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /** Registers with the PlaceholderAPI plug-in; false when it is absent or refuses. */
    public boolean register() {
        PlaceholderAPIPlugin papi = (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (papi == null || !canRegister()) {
            return false;
        }
        papi.getExpansions().put(getIdentifier().toLowerCase(Locale.ROOT), this);
        return true;
    }
}
