/*
 * Decides, for each chat message, whether it is blocked and how it is shown, using settings from
 * Config, server-wide chat state from Info and per-player records in Pu keyed by UUID string. The
 * server-wide mute is checked first, then the per-player slow-mode delay, and both paths set the
 * Bukkit chat format built by toEventFormat. A personal permanent or temporary mute is checked
 * last and can still cancel the message. Expired temporary mutes are cleared and saved here. Any
 * NullPointerException, such as one from a missing config key or player entry, ends the handler
 * and leaves the event as it stood at that point.
 */
package me.david.acore.events;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.PlaceholderAPI;
import me.david.acore.files.Config;
import me.david.acore.files.Info;
import me.david.acore.files.Permissions;
import me.david.acore.files.Pu;
import me.david.acore.functions.Util;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class OnChat implements Listener {

    /**
     * HIGHEST priority runs after lower-priority listeners, so the format and cancellation set
     * here overwrite theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerChat(AsyncPlayerChatEvent event) {
        String prefix = Config.get().getString("prefix");

        try {
            String uuid = event.getPlayer().getUniqueId().toString();
            // Null when the player has no mute status stored; the check near the end then throws,
            // and the catch ends the handler.
            String muted = Pu.get().getString(uuid + ".muted");
            // A missing chatformat throws here, so the handler stops before any format or
            // cancellation is set and the event keeps its defaults.
            String chatformat = Objects.requireNonNull(Config.get().getString("chatformat"));
            // <suffix> takes the suffix of the sender's group; a group without one gives none.
            chatformat = chatformat.replace("<suffix>", Permissions.get().getString("Groups." + Pu.get().getString(uuid + ".Group") + ".suffix", ""));
            long current = System.currentTimeMillis();
            // lastchat holds the time at which the player's delay ends, not the time they last
            // spoke; getLong gives 0 when it is absent, so a new player is never delayed.
            long delayend = Pu.get().getLong(uuid + ".lastchat");
            long chatslow = delayend - current;
            // Truncates toward zero: with 1500 ms left the notice says 1 second.
            long chatslowdisplay = TimeUnit.MILLISECONDS.toSeconds(chatslow);
            // Chat_Slowed is in seconds; with 0 the stored end time equals the send time, so only
            // a message in that same millisecond is held.
            long howlongslowed = Info.get().getLong("Chat_Slowed") * 1000;

            // Chat_Muted is the server-wide mute; only holders of acore.chat.bypass.muted get
            // through, and they still face the delay.
            if (Info.get().getBoolean("Chat_Muted")) {
                if (event.getPlayer().hasPermission("acore.chat.bypass.muted")) {

                    // Inside the delay, players with the delay bypass are formatted without
                    // restarting their delay, and others are cancelled and told the remaining
                    // seconds.
                    if (current < delayend) {
                        if (event.getPlayer().hasPermission("acore.chat.bypass.delay")) {
                            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                                chatformat = PlaceholderAPI.setPlaceholders(event.getPlayer(), chatformat);
                            }
                            event.setFormat(toEventFormat(chatformat));
                        } else {
                            event.getPlayer().sendMessage(Util.translate(prefix)
                                    + Util.translate("&eYou're on a chat delay for another &3" + chatslowdisplay + Util
                                            .translate("&3 second(s)&e.")));
                            event.setCancelled(true);
                        }

                    } else {
                        // Outside the delay the message passes and starts a new delay. Example:
                        // Chat_Slowed 3 and a message at 10000 ms store 13000, so a message at
                        // 11500 is held with 1 second shown.
                        Pu.get().set(uuid + ".lastchat", current + howlongslowed);
                        Pu.save();
                    }

                    // Runs on every path of this branch, including after a cancel; cancelling
                    // still stops the message from being broadcast.
                    if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                        chatformat = PlaceholderAPI.setPlaceholders(event.getPlayer(), chatformat);
                    }
                    event.setFormat(toEventFormat(chatformat));

                } else {
                    // Players without the mute bypass are blocked before any delay check, so their
                    // delay is neither read nor restarted.
                    event.setCancelled(true);
                    event.getPlayer().sendMessage(Util.translate(prefix) + Util.translate("&eGlobal chat is currently &3disabled&e."));
                }
            } else {
                // Same delay handling as in the bypass branch above, used when chat is not muted
                // server-wide.
                if (current < delayend) {
                    if (event.getPlayer().hasPermission("acore.chat.bypass.delay")) {
                        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                            chatformat = PlaceholderAPI.setPlaceholders(event.getPlayer(), chatformat);
                        }
                        event.setFormat(toEventFormat(chatformat));
                    } else {
                        event.getPlayer().sendMessage(Util.translate(prefix)
                                + Util.translate("&eYou're on a chat delay for another &3" + chatslowdisplay + Util
                                        .translate("&3 second(s)&e.")));
                        event.setCancelled(true);
                    }
                } else {
                    Pu.get().set(uuid + ".lastchat", current + howlongslowed);
                    Pu.save();
                }
                if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                    chatformat = PlaceholderAPI.setPlaceholders(event.getPlayer(), chatformat);
                }
                event.setFormat(toEventFormat(chatformat));
            }

            ///Muting Time///
            if (muted.equals("muted")) {
                String reason = Pu.get().getString(uuid + ".mutedreason");
                // Cancelled before the reason is read: if no reason is stored, replace throws, the
                // catch swallows it, and the message stays blocked without a notice.
                event.setCancelled(true);
                String msg = Config.get().getString("permanently_muted").replace("<reason>", reason);
                event.getPlayer().sendMessage(Util.translate(msg));
            } else if (muted.equals("tempmuted")) {
                String reason = Pu.get().getString(uuid + ".mutedreason");
                long timeinmil = Pu.get().getLong(uuid + ".timetempmuted");
                // Remaining time is shown in the largest unit that is at least one, truncated.
                // Example: 90 minutes left gives toDays 0 and toHours 1, so the notice reads 1
                // hours; 45 seconds left reads 45 seconds.
                if (current < timeinmil) {
                    event.setCancelled(true);
                    long howlongmuted = timeinmil - current;
                    long timedays = TimeUnit.MILLISECONDS.toDays(howlongmuted);
                    long timehours = TimeUnit.MILLISECONDS.toHours(howlongmuted);
                    long timemins = TimeUnit.MILLISECONDS.toMinutes(howlongmuted);
                    long timesec = TimeUnit.MILLISECONDS.toSeconds(howlongmuted);

                    if (timedays == 0) {
                        if (timehours == 0) {
                            if (timemins == 0) {
                                String msg = Config.get().getString("temporarily_muted").replace("<reason>", reason)
                                        .replace("<time>", timesec + "").replace("<unit>", "seconds");
                                event.getPlayer().sendMessage(Util.translate(msg));
                            } else {
                                String msg = Config.get().getString("temporarily_muted").replace("<reason>", reason)
                                        .replace("<time>", timemins + "").replace("<unit>", "minutes");
                                event.getPlayer().sendMessage(Util.translate(msg));
                            }
                        } else {
                            String msg = Config.get().getString("temporarily_muted").replace("<reason>", reason)
                                    .replace("<time>", timehours + "").replace("<unit>", "hours");
                            event.getPlayer().sendMessage(Util.translate(msg));
                        }
                    } else {
                        String msg = Config.get().getString("temporarily_muted").replace("<reason>", reason)
                                .replace("<time>", timedays + "").replace("<unit>", "days");
                        event.getPlayer().sendMessage(Util.translate(msg));
                    }
                } else if (current > timeinmil) {
                    Pu.get().set(uuid + ".muted", "unmuted");
                    Pu.get().set(uuid + ".mutedreason", "autounmuted");
                    Pu.save();
                }
            }

        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Bukkit fills %1$s with the display name and %2$s with the message; the tags are swapped
     * after Util.translate has run on the whole template.
     */
    private static String toEventFormat(String chatformat) {
        return Util.translate(chatformat)
                .replace("<displayname>", "%1$s")
                .replace("<message>", "%2$s");
    }
}
