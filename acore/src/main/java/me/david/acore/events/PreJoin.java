/*
 * Screens each connection before login against the ban status stored in Pu under the player's
 * UUID. Permanent bans and unexpired temporary bans are refused with a kick text; for temporary
 * bans the text gives the remaining time in the largest whole unit. Expired temporary bans are let
 * in and handed to a main-thread task that marks them unbanned and saves. A missing ban entry
 * throws a NullPointerException, which is caught, so the login goes ahead.
 */
package me.david.acore.events;

import java.util.concurrent.TimeUnit;

import me.david.acore.files.Pu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class PreJoin implements Listener {

    /**
     * Runs on an async thread before the player is in the world; disallow refuses the connection
     * and shows the given text.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerLogin(AsyncPlayerPreLoginEvent event) {
        try {
            String uuid = event.getUniqueId().toString();
            // Null for a player with no ban entry; equals then throws, and the catch lets the
            // login through.
            String banned = Pu.get().getString(uuid + ".banned");
            // Only the exact values banned and tempbanned block a login; any other stored value,
            // such as unbanned, lets the player in.
            if (banned.equals("banned")) {
                // The reason is appended straight after the colour code; a missing one appears as
                // the text null.
                String reason = Pu.get().getString(uuid + ".reason");

                String msg = "&cYour account is suspended from this server.\n" +
                        "&cYou were banned for&7" + reason +
                        "\n&cYour account is permanently suspended.";
                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', msg));
            } else if (banned.equals("tempbanned")) {
                long timeinmil = Pu.get().getLong(uuid + ".timetempbanned");
                long current = System.currentTimeMillis();
                // Negative once the ban has ended, but the derived units are only used while time
                // is still left.
                long howlongbanned = timeinmil - current;
                long timedays = TimeUnit.MILLISECONDS.toDays(howlongbanned);
                long timehours = TimeUnit.MILLISECONDS.toHours(howlongbanned);
                long timemins = TimeUnit.MILLISECONDS.toMinutes(howlongbanned);
                long timesec = TimeUnit.MILLISECONDS.toSeconds(howlongbanned);
                String reason = Pu.get().getString(uuid + ".reason");
                if (current < timeinmil) {
                    // The largest unit that is at least one is shown, truncated: 2 days 5 hours
                    // left shows 2 days, and 59 minutes 30 seconds shows 59 mins.
                    if (timedays == 0) {
                        if (timehours == 0) {
                            if (timemins == 0) {
                                String msg = "&cYour account is suspended from this server.\n" +
                                        "&cYou were banned for&7" + reason +
                                        "\n&cYour account is temporarily suspended for " + timesec + " seconds.";
                                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', msg));
                            } else {
                                String msg = "&cYour account is suspended from this server.\n" +
                                        "&cYou were banned for&7" + reason +
                                        "\n&cYour account is temporarily suspended for " + timemins + " mins.";
                                event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', msg));
                            }
                        } else {
                            String msg = "&cYour account is suspended from this server.\n" +
                                    "&cYou were banned for&7" + reason +
                                    "\n&cYour account is temporarily suspended for " + timehours + " hours.";
                            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', msg));
                        }
                    } else {
                        String msg = "&cYour account is suspended from this server.\n" +
                                "&cYou were banned for&7" + reason +
                                "\n&cYour account is temporarily suspended for " + timedays + " days.";
                        event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', msg));
                    }
                } else if (current > timeinmil) {
                    // Clearing the status makes later logins skip the time check. It is written on
                    // the main thread, where the commands and the join listener change player data.
                    Bukkit.getScheduler().runTask(Bukkit.getPluginManager().getPlugin("aCore"), () -> {
                        // The task runs later on the main thread; the current login is not refused
                        // and carries on meanwhile.
                        Pu.get().set(uuid + ".banned", "unbanned");
                        Pu.get().set(uuid + ".reason", "autounbanned");
                        Pu.save();
                    });
                }
            }
        } catch (NullPointerException ignore) {

        }
    }
}
