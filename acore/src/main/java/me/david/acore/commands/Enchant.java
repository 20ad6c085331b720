/*
 * Adds an enchantment at a chosen level to the item in the sender's hand, for players with
 * acore.enchant. The first argument is an enchantment name, upper-cased and looked up with
 * Enchantment.getByName; "sharp" and "sharpness" are first mapped to DAMAGE_ALL. The second
 * argument is the level.
 */
package me.david.acore.commands;

import java.util.Locale;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Enchant implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.enchant")) {
                String msg = Config.get().getString("prefix");
                if (args.length > 1){
                    try {
                        // Sharpness must be replaced before sharp: in the other order, "sharpness"
                        // would become "DAMAGE_ALLness". The match is case-sensitive and also
                        // applies inside longer words.
                        String arg0 = args[0].replace("sharpness", "DAMAGE_ALL").replace("sharp", "DAMAGE_ALL");
                        ItemStack holding = ((Player) sender).getItemInHand();
                        // addUnsafeEnchantment skips the level and item-type checks, so /enchant
                        // sharp 10 puts DAMAGE_ALL 10 on any held item. A non-numeric level makes
                        // parseInt throw NumberFormatException, a subclass of
                        // IllegalArgumentException, which lands in the usage reply.
                        holding.addUnsafeEnchantment(Enchantment.getByName(arg0.toUpperCase(Locale.ROOT)), Integer.parseInt(args[1]));
                        ((Player) sender).getInventory().setItemInHand(holding);
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "You enchanted your held item with " + arg0.toUpperCase(Locale.ROOT) + " " + args[1] + Util.getColor() + ".");
                    } catch (IllegalArgumentException e) {
                        // Any IllegalArgumentException from the block, including a bad level, is
                        // answered with the usage line instead of an error.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Usage: /enchant <enchantment> <level>");
                    }
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "Usage: /enchant <enchantment> <level>");
                }
            } else {
                Util.Noperms((Player) sender);
            }
        } else {
            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");
        }
        return true;
    }
}
