/*
 * Heals a player, for senders with acore.heal. With an argument it heals the named online player;
 * with none it heals the sender. Healing sets health to the player's current maximum and then
 * removes every active potion effect, helpful or harmful. Console senders are refused, and players
 * without the permission are passed to Util.Noperms.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class Heal implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("acore.heal")) {
                String msg = Config.get().getString("prefix");
                if (args.length > 0) {
                    // Only an online player is found. A null result gives the not-online reply,
                    // and no health or effects change.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        // getMaxHealth returns the player's current maximum, so a player whose
                        // maximum was raised to 40 is healed to 40, not 20.
                        double newAmount = target.getMaxHealth();
                        target.setHealth(newAmount);
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have healed " + target.getDisplayName() + Util.getColor() + ".");
                        // Effects are removed by type, one call per active effect. The sender's
                        // confirmation has already gone out before this loop runs.
                        for (PotionEffect effect : target.getActivePotionEffects()) {
                            target.removePotionEffect(effect.getType());
                        }
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "That player is not online.");
                    }
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',msg) + Util.getColor() + "You have been healed.");
                    // The sender is healed with the same two steps, full health and then effect
                    // removal, after the confirmation has been sent.
                    double newAmount = ((Player) sender).getMaxHealth();
                    ((Player) sender).setHealth(newAmount);
                    for (PotionEffect effect : ((Player) sender).getActivePotionEffects()) {
                        ((Player) sender).removePotionEffect(effect.getType());
                    }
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
