/*
 * Checks aCore's bans and mutes end to end. Commands from the console or the opped Admin write
 * entries under the target's UUID in pu.yml, kick the target or refuse a chat line, and block
 * joins and chat until an unban, an unmute or the expiry of a timed entry. Steve is the ordinary
 * player, and Admin receives the silent staff notices. Timed cases use expire to push a stored end
 * time into the past before checking again.
 */
package me.david.acore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Bans and mutes, from the console and from a player, on join and in chat. */
class PunishmentTest extends ServerTest {
    /**
     * The UUID the test server gives the name Steve, so his pu.yml keys can be built without a
     * joined player.
     */
    static final String STEVE = CraftServer.offlineUuid("Steve").toString();
    /**
     * The shared start of the ban messages, followed by the reason and then a permanent or timed
     * tail.
     */
    static final String SUSPENDED = "Your account is suspended from this server. | You were banned for";

    @BeforeEach
    void joinAdminAndSteve() {
        run("op Admin", "join Admin", "join Steve");
    }

    /** Moves Steve's stored end time into the past, as an owner editing pu.yml and reloading. */
    void expire(String key) throws IOException {
        FileConfiguration pu = file("pu.yml");
        // One second before now, so the end time has passed by whatever the check's clock reads.
        pu.set(STEVE + "." + key, System.currentTimeMillis() - 1000);
        pu.save(path("pu.yml"));
        // Run as Admin, the reload makes aCore read the edited pu.yml.
        run("as Admin /acore reload");
    }

    static String one(List<String> told) {
        // Fails, showing the whole list, when anything but exactly one line arrived.
        assertEquals(1, told.size(), told.toString());
        return told.get(0);
    }

    @Test
    void banStoresKicksAlertsAndKeepsTheNameOut() {
        List<String> printed = run("ban Steve griefing");
        assertEquals("banned", file("pu.yml").getString(STEVE + ".banned"));
        // The reason is stored with a space on each side, which is why the messages below show a
        // double space after it.
        assertEquals(" griefing ", file("pu.yml").getString(STEVE + ".reason"));
        assertEquals(List.of("Kicked: " + SUSPENDED + " griefing  | Your account is permanently suspended."), to("Steve", printed));
        // Admin gets the silent ban notice and then the quit line of the kicked player.
        assertEquals(List.of("(Silent) Console has permanently banned Steve for griefing ", "[-] [Default] Steve"), to("Admin", printed));
        assertNull(player("Steve"));
        // A banned name is refused at login, so no player object appears again.
        assertEquals(List.of("Disconnected: " + SUSPENDED + " griefing  | Your account is permanently suspended."), to("Steve", run("join Steve")));
        assertNull(player("Steve"));
    }

    @Test
    void aPlayerBansANameThatNeverJoinedAndUnbanLetsItIn() {
        assertEquals(List.of("(Silent) [Default] Admin has permanently banned Newcomer for cheats "), to("Admin", run("as Admin /ban Newcomer cheats")));
        assertEquals(List.of("Disconnected: " + SUSPENDED + " cheats  | Your account is permanently suspended."), to("Newcomer", run("join Newcomer")));
        assertEquals(List.of("(Silent) [Default] Admin has unbanned Newcomer for appeal "), to("Admin", run("as Admin /unban Newcomer appeal")));
        run("join Newcomer");
        assertNotNull(player("Newcomer"));
    }

    @Test
    void banAndTempbanOfAnAbsentNameKickNobodyWhoseNameStartsWithIt() {
        // Partial forms of Steve's name, for permanent and timed bans, from the console and from
        // Admin: none may kick Steve or end in an error.
        List<String> printed = run("ban Ste x", "as Admin /ban Stev x", "tempban St 1h x", "as Admin /tempban S 1h x");
        assertTrue(printed.stream().noneMatch(line -> line.contains("internal error") || line.contains("Kicked")), printed.toString());
        assertNotNull(player("Steve"));
        // The ban on the absent name S is stored under its own UUID, not Steve's.
        assertEquals("tempbanned", file("pu.yml").getString(CraftServer.offlineUuid("S") + ".banned"));
    }

    @Test
    void banAndUnbanWithoutAReasonAnswerWithTheUsage() {
        assertEquals(List.of("[aCore] Correct Usage: /ban <player> <reason>.", "[aCore] Correct Usage: /unban <player> <reason>."),
                to("Admin", run("as Admin /ban Steve", "as Admin /unban Steve")));
        assertEquals(List.of("No permission."), to("Steve", run("as Steve /ban Admin x")));
        // Neither the usage replies nor Steve's refused ban wrote a ban for Steve.
        assertNull(file("pu.yml").getString(STEVE + ".banned"));
    }

    @Test
    void tempbanNamesTheRemainingTimeAndEndsOnTime() throws IOException {
        // 2h is 7,200,000 ms; once one millisecond passes, 7,199,999 / 3,600,000 truncates to 1,
        // so the patterns accept 1 or 2 hours.
        List<String> printed = run("as Admin /tempban Steve 2h spam");
        // The whole units left: a 2h ban reads 1 hours once a millisecond has passed.
        assertTrue(one(to("Steve", printed)).matches("Kicked: " + java.util.regex.Pattern.quote(SUSPENDED) + " spam {2}\\| Your account is temporarily suspended for [12] hours\\."));
        assertTrue(one(to("Steve", run("join Steve"))).matches("Disconnected: .* suspended for [12] hours\\."));
        // The new timed ban replaces the first one, so the next join reports days instead of
        // hours.
        run("tempban Steve 3d spam");
        assertTrue(one(to("Steve", run("join Steve"))).matches("Disconnected: .* suspended for [23] days\\."));
        expire("timetempbanned");
        run("join Steve");
        assertNotNull(player("Steve"));
        // The unbanned mark is written one tick after the join, so the test waits a tick before
        // reading pu.yml.
        server.getScheduler().awaitTicks(1);
        assertEquals("unbanned", file("pu.yml").getString(STEVE + ".banned"));
    }

    @Test
    void tempbanWithABadTimeAnswersWithTheUsage() {
        String usage = "[aCore] Correct Usage: /tempban <player> <time> <reason>.";
        // A non-numeric amount, an unknown unit and a missing reason each give the usage and leave
        // Steve online.
        assertEquals(List.of(usage, usage, usage), to("Admin", run("as Admin /tempban Steve xh spam", "as Admin /tempban Steve 2x spam", "as Admin /tempban Steve 2h")));
        // A console sender gets the same usage line, under the console tag.
        assertEquals(List.of("[console] " + usage), run("tempban Steve h spam"));
        assertNotNull(player("Steve"));
    }

    @Test
    void muteRefusesTheChatUntilUnmute() {
        assertEquals(List.of("(Silent) Console has permanently muted Steve for spam "), to("Admin", run("mute Steve spam")));
        List<String> printed = run("as Steve hello");
        assertEquals(List.of("You are permanently muted for spam "), to("Steve", printed));
        // The refused chat line reaches no one else.
        assertEquals(List.of(), to("Admin", printed));
        assertEquals(List.of("(Silent) [Default] Admin has unmuted Steve for served "), to("Admin", run("as Admin /unmute Steve served")));
        assertEquals(List.of("[Default] Steve: hello"), to("Admin", run("as Steve hello")));
    }

    @Test
    void tempmuteNamesTheRemainingTimeAndEndsOnTime() throws IOException {
        run("as Admin /tempmute Steve 10m spam");
        // 10m is 600,000 ms, and as soon as any time passes the whole minutes left drop to 9, so
        // either count is accepted.
        assertTrue(one(to("Steve", run("as Steve hello"))).matches("You are temporarily muted for (9|10) minutes due to spam "));
        expire("timetempmuted");
        // After expiry the chat goes through, and the stored state becomes unmuted.
        assertEquals(List.of("[Default] Steve: hello"), to("Admin", run("as Steve hello")));
        assertEquals("unmuted", file("pu.yml").getString(STEVE + ".muted"));
    }

    @Test
    void muteCommandsAnswerBadArgumentsWithTheUsage() {
        // The s unit gets the usage just as a missing unit does.
        assertEquals(List.of("[aCore] Correct Usage: /mute <player> <reason>.", "[aCore] Correct Usage: /tempmute <player> <time> <reason>.",
                "[aCore] Correct Usage: /tempmute <player> <time> <reason>.", "[aCore] Correct Usage: /unmute <player> <reason>."),
                to("Admin", run("as Admin /mute Steve", "as Admin /tempmute Steve 10s spam", "as Admin /tempmute Steve m spam", "as Admin /unmute")));
        assertEquals(List.of("No permission."), to("Steve", run("as Steve /tempmute Admin 1m x")));
        // None of the refused or malformed commands muted Steve, so his chat still reaches Admin.
        assertEquals(List.of("[Default] Steve: free"), to("Admin", run("as Steve free")));
    }
}
