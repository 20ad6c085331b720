package org.bukkit;

/** Stand-in for Bukkit's materials: a few item types, enough to give and enchant. */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, WOOD, DIAMOND, IRON_INGOT, GOLD_INGOT, APPLE, BREAD, COOKED_BEEF,
    DIAMOND_SWORD, IRON_SWORD, DIAMOND_PICKAXE, BOW, ARROW, DIAMOND_CHESTPLATE
}
