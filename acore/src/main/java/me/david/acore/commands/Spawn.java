/*
 * Teleports a player to the spawn that setspawn stored in the Info file. With no argument the
 * sender goes there and gets messages from config (spawn_teleported or spawn_notset). When the
 * first argument names an online player and the sender also holds acore.spawn.others, that player
 * is sent instead and the sender gets fixed messages. Both paths check the Spawnset flag before
 * reading the same world, coordinate and rotation keys. Both also move x and z to the middle of
 * the stored block.
 */
package me.david.acore.commands;

import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {

        if(sender instanceof Player) {
            if(sender.hasPermission("acore.spawn")) {

                String msg = Config.get().getString("prefix");

                if(args.length > 0) {

                    // getPlayer looks up online players only and returns null when none matches,
                    // which leads to the not-online reply below.
                    Player target = Bukkit.getPlayer(args[0]);
                    Player player = (Player) sender;

                    if(target != null) {

                        if (sender.hasPermission("acore.spawn.others")) {

                            // Setspawn writes this flag together with the location, so without it
                            // no teleport is attempted and the sender is told to run setspawn.
                            if(Info.get().getBoolean("Spawnset")) {

                                World w = Bukkit.getServer().getWorld(Info.get().getString("world"));
                                // Coordinates are rounded down to their block and shifted by 0.5 to
                                // its centre, e.g. a stored x of 10.8 becomes 10.5, and -3.2 -3.5.
                                double x = Math.floor(Info.get().getDouble("x"));
                                x = x + 0.5;
                                // y is read as a whole number, so a stored 64.7 becomes 64, and
                                // unlike x and z it is not centred.
                                int y = Info.get().getInt("y");
                                double z = Math.floor(Info.get().getDouble("z"));
                                z = z + 0.5;

                                // Yaw and pitch are also cut to whole degrees, so 45.8 becomes 45,
                                // and then widened back to float for the Location.
                                int yaw = Info.get().getInt("yaw");
                                int pitch = Info.get().getInt("pitch");
                                target.teleport(new Location(w, x, y, z, yaw, pitch));
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "You have sent " + target.getDisplayName() + Util.getColor() + " to spawn.");

                            } else {

                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + Util.getColor() + "Please set the spawn using /setspawn.");

                            }

                        }else{

                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED + "You don't have permission to spawn other players.");

                        }

                    }else{

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg) + ChatColor.RED	+ "That player is not online.");

                    }

                }else{

                    Player player = (Player) sender;

                    // This reads the location the same way as the targeted branch, but its
                    // messages come from config and pass through Util.translate instead of being
                    // fixed text.
                    if(Info.get().getBoolean("Spawnset")) {

                        World w = Bukkit.getServer().getWorld(Info.get().getString("world"));
                        double x = Math.floor(Info.get().getDouble("x"));
                        x = x + 0.5;
                        int y = Info.get().getInt("y");
                        double z = Math.floor(Info.get().getDouble("z"));
                        z = z + 0.5;

                        int yaw = Info.get().getInt("yaw");
                        int pitch = Info.get().getInt("pitch");
                        player.teleport(new Location(w, x, y, z, yaw, pitch));
                        String message = Config.get().getString("spawn_teleported");
                        player.sendMessage(Util.translate(msg) + Util.translate(message));

                    } else {

                        String message = Config.get().getString("spawn_notset");
                        player.sendMessage(Util.translate(msg) + Util.translate(message));

                    }

                }
            }else{

                Util.Noperms((Player) sender);

            }
        } else {

            sender.sendMessage(ChatColor.GRAY + " Only Players can execute commands !");

        }
        return true;
    }
}
