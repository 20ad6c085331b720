package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/** Stand-in for a player's inventory: 36 slots, the first of them held in hand. */
public class PlayerInventory {
    private final Player holder;
    private final ItemStack[] contents = new ItemStack[36];

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public Player getHolder() {
        return holder;
    }

    /** Puts each item into the first empty slot; what finds none is not added. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = item;
                    break;
                }
            }
        }
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    public ItemStack getItemInHand() {
        return contents[0] == null ? new ItemStack(Material.AIR, 0) : contents[0];
    }

    public void setItemInHand(ItemStack item) {
        contents[0] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.stream(contents).filter(Objects::nonNull).toArray());
    }
}
