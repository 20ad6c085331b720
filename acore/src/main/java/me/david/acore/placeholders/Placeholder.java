/*
 * Supplies PlaceholderAPI values under the "acore" identifier, and persist keeps it registered
 * across PlaceholderAPI reloads.
 */
package me.david.acore.placeholders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Placeholder extends PlaceholderExpansion {
    @NotNull
    @Override
    public String getIdentifier() {
        return "acore";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "PluginAuthor";
    }

    @NotNull
    @Override
    public String getVersion() {
        return "0.6.6 Free";
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public boolean persist(){
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        // A null player yields an empty string, so the placeholder renders blank rather than
        // staying unreplaced.
        if (player == null){
            return "";
        }
        // Matching uses equals, so it is exact and case-sensitive: "Rank" falls through to null.
        if (params.equals("rank")){
            return "Using Free version";
        }
        if (params.equals("color")){
            return "Using Free version";
        }
        if (params.equals("prefix")){
            return "Using Free version";
        }
        if (params.equals("suffix")){
            return "Using Free version";
        }
        // Null marks the param as unknown, so PlaceholderAPI leaves the raw placeholder text in
        // place.
        return null;
    }
}
