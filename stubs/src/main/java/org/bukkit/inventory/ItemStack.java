package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/** Stand-in for a Bukkit item stack: a type, an amount and its enchantments. */
public class ItemStack {
    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    /** Any level on any item; a null enchantment is refused. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        if (enchantment == null) {
            throw new IllegalArgumentException("Enchantment cannot be null");
        }
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return amount + " " + type + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
