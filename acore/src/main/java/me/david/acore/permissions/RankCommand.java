/*
 * Handles the /rank subcommands that edit rank definitions in the Permissions file under
 * "Groups.<name>" with the keys prefix, color and permissions. Each branch checks its exact
 * argument count and falls back to a help page when the count is wrong. Most edits check that the
 * rank exists by reading one of its keys: a missing path gives null, and the NullPointerException
 * from calling equals on it is caught and reported as "No such rank". After a change the file is
 * saved, and several branches call RankUtil.updatePrefix to refresh the names of players who are
 * online.
 */
package me.david.acore.permissions;

import java.util.List;

import me.david.acore.files.Permissions;
import me.david.acore.functions.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission("acore.rank")) {
                // A bare /rank shows help page 1. An unknown first argument matches no branch and
                // gets no reply.
                if (args.length < 1) {
                    Util.UsageMessage(p, "RANK_COMMAND");
                } else if (args[0].equals("setprefix")) {
                    if (args.length == 3) {
                        //Set Prefix
                        try {
                            // A rank whose prefix is the empty string is also treated as missing.
                            // create gives every new rank the prefix "None", so a rank created
                            // here always passes this check.
                            String currentprefix = Permissions.get().getString("Groups." + args[1] + ".prefix");
                            if (currentprefix.equals("")) {
                                p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                            } else {
                                // The value is stored with its raw '&' codes and only translated
                                // when it is shown, so later reads still see the codes.
                                Permissions.get().set("Groups." + args[1] + ".prefix", args[2]);
                                p.sendMessage(Util.translate("&eYou have updated the prefix of &3" + args[1] + Util.translate("&e to ") + Util.translate(args[2])));
                                Permissions.save();
                                RankUtil.updatePrefix();
                            }
                        } catch (NullPointerException ex) {
                            p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                        }

                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND");
                    }
                } else if (args[0].equals("list")) {
                   p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                   // Lists only the direct child keys of Groups, one line per rank. Each line
                   // shows the rank name in its own color, then its prefix and a sample name in
                   // that color.
                   for(String groups : Permissions.get().getConfigurationSection("Groups").getKeys(false)) {
                       String prefix = Permissions.get().getString("Groups." + groups + ".prefix");
                       String color = Permissions.get().getString("Groups." + groups + ".color");
                       p.sendMessage(Util.translate("&e - ") + Util.translate(color) + groups + Util.translate(" &e(" + Util.translate(prefix) + " " + Util.translate(color) + "Example" + Util.translate("&e)")));
                   }
                   p.sendMessage(Util.translate("&b=====&e===========================================&b====="));
                } else if (args[0].equals("create")) {
                    if (args.length == 2) {
                        // The confirmation goes out before the write. If the rank already exists,
                        // its prefix and color are reset while its stored permission list is kept
                        // and acore.msg is appended to it.
                        p.sendMessage(Util.translate("&eYou have created the rank &3" + args[1] + Util.translate("&e.")));
                        //Default Parameters
                        Permissions.get().set("Groups." + args[1] + ".prefix", "None");
                        Permissions.get().set("Groups." + args[1] + ".color", "&a");
                        //Default Permissions
                        List<String> list = Permissions.get().getStringList("Groups." + args[1] + ".permissions");
                        list.add("acore.msg");
                        Permissions.get().set("Groups." + args[1] + ".permissions", list);
                        Permissions.save();
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND");
                    }
                } else if (args[0].equals("delete")) {
                    if (args.length == 2) {
                        p.sendMessage(Util.translate("&eYou have deleted the rank &3" + args[1] + Util.translate("&e.")));
                        // Setting the rank's path to null removes its whole section. The rank is
                        // not checked for existence first, and player records that still name it
                        // are left unchanged.
                        Permissions.get().set("Groups." + args[1], null);
                        Permissions.save();
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND");
                    }
                } else if (args[0].equals("help")) {
                    if (args.length == 2) {
                        try{
                            // Only 2 and 3 select pages 2 and 3. Any other number, such as 1 or 7,
                            // and any text that is not a number show page 1.
                            int num = Integer.parseInt(args[1]);
                            if(num == 2){
                                Util.UsageMessage(p, "RANK_COMMAND_2");
                            } else if(num == 3){
                                Util.UsageMessage(p, "RANK_COMMAND_3");
                            } else {
                                Util.UsageMessage(p, "RANK_COMMAND");
                            }
                        }catch (NumberFormatException ex){
                            Util.UsageMessage(p, "RANK_COMMAND");
                        }
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND");
                    }
                } else if (args[0].equals("setcolor")) {
                    if (args.length == 3) {
                        try {
                            // setcolor, listperm, addperm and removeperm test for existence
                            // through the color key, not the prefix key.
                            String currentcolor = Permissions.get().getString("Groups." + args[1] + ".color");
                            if (currentcolor.equals("")) {
                                p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                            } else {
                                Permissions.get().set("Groups." + args[1] + ".color", args[2]);
                                p.sendMessage(Util.translate("&eYou have updated the color of &3" + args[1] + Util.translate("&e to ") + Util.translate(args[2]) + "Example"));
                                Permissions.save();
                                RankUtil.updatePrefix();
                            }
                        }catch(NullPointerException ex){
                            p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                        }
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND_2");
                    }
                } else if (args[0].equals("listperm")) {
                    if(args.length == 2){
                        try{
                            String currentcolor = Permissions.get().getString("Groups." + args[1] + ".color");
                            if ((currentcolor.equals(""))) {
                                p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                            } else {
                                // The list's toString gives text such as "[acore.msg,
                                // essentials.fly]", which is sent as it is on one line.
                                String permissions = Permissions.get().getStringList("Groups." + args[1] + ".permissions").toString();
                                p.sendMessage(Util.translate("&eRank &3" + args[1] + Util.translate(" &ehas the following permissions:")));
                                p.sendMessage(Util.translate("&e" + permissions));
                            }
                        }catch(NullPointerException ex){
                            p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                        }
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND_2");
                    }
                } else if (args[0].equals("addperm")) {
                    if(args.length == 3){
                        try{
                            String currentcolor = Permissions.get().getString("Groups." + args[1] + ".color");
                            if (currentcolor.equals("")) {
                                p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                            } else {
                                List<String> list =  Permissions.get().getStringList("Groups." + args[1] + ".permissions");
                                // Adding a permission the rank already lists is refused, so this
                                // path never writes a duplicate into the list.
                                if(list.contains(args[2])){
                                    p.sendMessage(Util.translate("&cRank " + args[1] + Util.translate("&c already has the permission " + args[2])));
                                } else {
                                    list.add(args[2]);
                                    Permissions.get().set("Groups." + args[1] + ".permissions", list);
                                    p.sendMessage(Util.translate("&ePermission &3" + args[2] + Util.translate("&e has been set &atrue &efor &3") + Util.translate(args[1]) + Util.translate("&e rank.")));
                                    Permissions.save();
                                    // updatePrefix only rebuilds display and tab-list names. The
                                    // permission attachments for players are filled in by
                                    // RankUtil's join handling.
                                    RankUtil.updatePrefix();
                                }
                            }
                        }catch(NullPointerException ex){
                            p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                        }
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND_2");
                    }
                } else if (args[0].equals("removeperm")) {
                    if(args.length == 3){
                        try{
                            String currentcolor = Permissions.get().getString("Groups." + args[1] + ".color");
                            if (currentcolor.equals("")) {
                                p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                            } else {
                                List<String> list =  Permissions.get().getStringList("Groups." + args[1] + ".permissions");
                                if(list.contains(args[2])){
                                    // Removes the first matching entry only, then writes the whole
                                    // list back.
                                    list.remove(args[2]);
                                    Permissions.get().set("Groups." + args[1] + ".permissions", list);
                                    p.sendMessage(Util.translate("&ePermission &3" + args[2] + Util.translate("&e has been set&c false &efor &3") + Util.translate(args[1]) + Util.translate("&e rank.")));
                                    Permissions.save();
                                    RankUtil.updatePrefix();
                                } else {
                                    p.sendMessage(Util.translate("&cRank " + args[1] + Util.translate("&c doesn't have the permission " + args[2])));
                                }
                            }
                        }catch(NullPointerException ex){
                            p.sendMessage(Util.translate("&cNo such rank " + args[1] + Util.translate("&c exists!")));
                        }
                    } else {
                        Util.UsageMessage(p, "RANK_COMMAND_2");
                    }
                }
            } else {
                Util.Noperms((Player) sender);
            }
        }
        return true;
    }
}
