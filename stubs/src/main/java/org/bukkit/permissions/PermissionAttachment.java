package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's PermissionAttachment: nodes a plug-in sets on one player. */
public class PermissionAttachment {
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    public Map<String, Boolean> getPermissions() {
        return permissions;
    }
}
