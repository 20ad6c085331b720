package org.bukkit.metadata;

/** Stand-in for Bukkit's metadata value, as other plug-ins set it on a player. */
public interface MetadataValue {
    boolean asBoolean();
}
