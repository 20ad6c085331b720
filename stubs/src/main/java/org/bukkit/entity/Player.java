/*
 * Holds a player as plain state, with fewer checks and events than CraftBukkit's player.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for a Bukkit player. It keeps as state what commands change, so that tests and the
 * start command's "look" can see it; messages go to the stand-in server's output.
 */
public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<String, List<MetadataValue>> metadata = new LinkedHashMap<>();
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private String displayName;
    private String playerListName;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private float exhaustion;
    private boolean allowFlight;
    private Location location;
    private PlayerInventory openInventory;

    public Player(String name, UUID uuid, Location location) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
        this.displayName = name;
        this.playerListName = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return Bukkit.getServer().getPlayerExact(name) == this;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name, message);
    }

    public boolean isOp() {
        return Bukkit.getServer().isOp(name);
    }

    /** Operators hold every node; others hold what their attachments set true. */
    @Override
    public boolean hasPermission(String node) {
        return isOp() || attachments.stream().anyMatch(attachment -> attachment.getPermissions().getOrDefault(node, false));
    }

    /** The stand-in does not tell apart which plug-in set a node. */
    public PermissionAttachment addAttachment(JavaPlugin plugin) {
        PermissionAttachment attachment = new PermissionAttachment();
        attachments.add(attachment);
        return attachment;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    /** Shows the player the message and takes them off the server, with the quit event. */
    public void kickPlayer(String message) {
        // Only the quit event fires, not the PlayerKickEvent that CraftBukkit fires first.
        sendMessage("Kicked: " + message);
        Bukkit.getServer().quit(this);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value, whereas CraftBukkit's setHealth throws IllegalArgumentException outside
     * zero to the maximum health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    /**
     * Fixed here; on Bukkit setMaxHealth can change it.
     */
    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Always moves and succeeds; CraftBukkit fires a PlayerTeleportEvent that plug-ins can cancel,
     * which makes teleport return false.
     */
    public boolean teleport(Location destination) {
        location = destination;
        return true;
    }

    public boolean teleport(Player destination) {
        return teleport(destination.getLocation());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** The inventory the player has open, or null when none is. */
    public PlayerInventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(PlayerInventory inventory) {
        openInventory = inventory;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, List.of());
    }

    public void setMetadata(String key, MetadataValue value) {
        // Appends each value under the key; Bukkit keeps one value per owning plug-in and replaces
        // it.
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
