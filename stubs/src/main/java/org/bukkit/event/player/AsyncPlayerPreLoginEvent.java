package org.bukkit.event.player;

import java.util.UUID;

/**
 * Stand-in for Bukkit's AsyncPlayerPreLoginEvent: a player asks to join; a disallowed one is kept
 * out with the kick message.
 */
public class AsyncPlayerPreLoginEvent {
    /** The outcomes of a login. */
    public enum Result {
        ALLOWED, KICK_BANNED
    }

    private final UUID uniqueId;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public AsyncPlayerPreLoginEvent(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Result getLoginResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }
}
