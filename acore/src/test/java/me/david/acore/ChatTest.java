/*
 * Tests chat features by feeding scripted lines to the server with run, then comparing what each
 * named player received, as picked out by to. Steve is made an op before joining and Alex is not,
 * so each case can check both the permitted path and the refused one. Some cases also read
 * info.yml or rewrite config.yml to confirm that a setting was stored or obeyed.
 */
package me.david.acore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Staff and admin chat, reports, messages, chat rules, join and quit. */
class ChatTest extends ServerTest {

    @BeforeEach
    void joinSteveAndAlex() {
        // Steve is made an op before he joins, while Alex joins without it. That is why Alex gets
        // "No permission." in the refusal checks.
        run("op Steve", "join Steve", "join Alex");
    }

    @Test
    void staffAndAdminChatReachOnlyHoldersOfTheirNode() {
        run("op Bob", "join Bob");
        List<String> printed = run("as Steve /sc hello there", "as Steve /ac hi");
        // The trailing space in each expected line is part of the printed message, so the equality
        // check needs it.
        List<String> expected = List.of("[S] [Default] Steve: hello there ", "[A] [Default] Steve: hi ");
        assertEquals(expected, to("Steve", printed));
        assertEquals(expected, to("Bob", printed));
        assertEquals(List.of(), to("Alex", printed));
        assertEquals(List.of("[aCore] Please use /sc <message>.", "[aCore] Please use /ac <message>."),
                to("Steve", run("as Steve /staffchat", "as Steve /adminchat")));
        // Only the sender is checked here, because a refused /sc prints nothing to the others.
        assertEquals(List.of("No permission."), to("Alex", run("as Alex /sc hi")));
    }

    @Test
    void reportThanksTheReporterAndReachesHoldersOfReportsView() {
        run("op Bob", "join Bob");
        List<String> printed = run("as Bob /report griefer at spawn");
        // The reporter, holding the node through op, gets both the thanks and the report line. The
        // thanks comes first.
        assertEquals(List.of("Thank you for your report. Your report will be reviewed as soon as possible.", "[R] [Default] Bob: griefer at spawn "), to("Bob", printed));
        assertEquals(List.of("[R] [Default] Bob: griefer at spawn "), to("Steve", printed));
        assertEquals(List.of(), to("Alex", printed));
        assertEquals(List.of("[aCore] Usage: /report <message>."), to("Bob", run("as Bob /report")));
    }

    @Test
    void msgAndReplyGoBetweenTheTwoPlayers() {
        List<String> printed = run("as Steve /msg Alex hi there");
        assertEquals(List.of("(To [Default] Alex) hi there "), to("Steve", printed));
        assertEquals(List.of("(From [Default] Steve) hi there "), to("Alex", printed));
        // /reply carries no name, yet it reaches Steve, the last player to message Alex.
        printed = run("as Alex /reply hey");
        assertEquals(List.of("(To [Default] Steve) hey "), to("Alex", printed));
        assertEquals(List.of("(From [Default] Alex) hey "), to("Steve", printed));
    }

    @Test
    void msgRefusesAnAbsentOrVanishedPlayerAndAMissingMessage() {
        String notOnline = "[aCore] This user is not online.";
        // Marking Alex as vanished makes /msg answer as it does for a name that is not online at
        // all.
        player("Alex").setMetadata("vanished", () -> true);
        assertEquals(List.of(notOnline, notOnline, "[aCore] Correct Usage: /msg <player> <message>.", "[aCore] Correct Usage: /reply <message>."),
                to("Steve", run("as Steve /msg Nobody hi", "as Steve /msg Alex hi", "as Steve /msg Alex", "as Steve /reply")));
        // The refused message must not reach the vanished target either.
        assertEquals(List.of(), to("Alex", run("as Steve /msg Alex hi")));
    }

    @Test
    void chatGoesToEveryoneInTheConfiguredFormat() {
        List<String> printed = run("as Alex hello world");
        assertEquals(List.of("[Default] Alex: hello world"), to("Steve", printed));
        assertEquals(List.of("[Default] Alex: hello world"), to("Alex", printed));
    }

    @Test
    void globalMuteStopsAllButBypassHolders() {
        assertEquals(List.of("[aCore] You have muted the chat."), to("Steve", run("as Steve /chat mute")));
        assertTrue(file("info.yml").getBoolean("Chat_Muted"));
        List<String> printed = run("as Alex hello", "as Steve still here");
        // Alex's own line is refused, but Steve's message, sent in the same run, still reaches
        // him.
        assertEquals(List.of("[aCore] Global chat is currently disabled.", "[Default] Steve: still here"), to("Alex", printed));
        run("as Steve /chat unmute");
        assertEquals(List.of("[Default] Alex: hello again"), to("Steve", run("as Alex hello again")));
    }

    @Test
    void slowChatMakesASecondMessageWaitUnlessTheSenderBypasses() {
        assertEquals(List.of("[aCore] You have slowed the chat to 5 second(s)."), to("Steve", run("as Steve /chat slow 5")));
        assertEquals(5, file("info.yml").getInt("Chat_Slowed"));
        List<String> printed = run("as Alex one", "as Alex two", "as Steve one", "as Steve two");
        assertEquals("[Default] Alex: one", to("Steve", printed).get(0));
        // The pattern allows 4 or 5 seconds, because part of a second may pass between Alex's two
        // messages.
        assertTrue(to("Alex", printed).get(1).matches("\\[aCore] You're on a chat delay for another [45] second\\(s\\)\\."));
        // Steve's two messages take indexes 1 and 2, after Alex's first at index 0. Both pass
        // despite the 5-second delay.
        assertEquals(List.of("[Default] Steve: one", "[Default] Steve: two"), to("Steve", printed).subList(1, 3));
    }

    @Test
    void chatCommandAnswersBadArgumentsWithItsHelpAndRefusesOthers() {
        String shortUsage = "[aCore] Usage: /chat slow <seconds> - slow down the chat.";
        assertEquals(List.of(shortUsage, shortUsage), to("Steve", run("as Steve /chat slow x", "as Steve /chat slow")));
        List<String> help = to("Steve", run("as Steve /chat", "as Steve /chat louder"));
        assertEquals(2, Collections.frequency(help, "/chat slow <seconds> - slow down the chat."));
        assertEquals(List.of("No permission."), to("Alex", run("as Alex /chat mute")));
        // A line without "as" runs from the console. The reply keeps its double space exactly.
        assertEquals(List.of("[console]  Only Players can execute commands !"), run("chat mute"));
        // None of the bad or refused commands above changed the stored slow setting, which stays
        // 0.
        assertEquals(0, file("info.yml").getInt("Chat_Slowed"));
    }

    @Test
    void chatClearBlanksEveryPlayersChat() {
        List<String> printed = run("as Steve /chat clear");
        assertEquals(Collections.nCopies(100, ""), to("Alex", printed));
        // The confirmation comes after the 100 blank lines, at index 100.
        assertEquals("[aCore] You have cleared the chat.", to("Steve", printed).get(100));
    }

    @Test
    void joinAndQuitMessagesFollowTheConfigAndStaffIsToldOnlyToStaff() {
        List<String> printed = run("quit Alex", "join Alex", "quit Alex");
        // The quit line shows the rank prefix while the join line shows only the name.
        assertEquals(List.of("[-] [Default] Alex", "[+] Alex", "[-] [Default] Alex"), to("Steve", printed));
        run("join Alex", "op Bob", "join Bob", "quit Bob");
        // Only this second join and quit of Bob, an op, is checked. It reaches Steve as staff
        // notices and nothing reaches Alex.
        printed = run("join Bob", "quit Bob");
        assertEquals(List.of("[S] Bob joined.", "[S] [Default] Bob left."), to("Steve", printed));
        assertEquals(List.of(), to("Alex", printed));
    }

    @Test
    void placeholdersGoThroughTheAcoreExpansionOnlyWithPlaceholderApi() throws IOException {
        String config = Files.readString(path("config.yml").toPath());
        Files.writeString(path("config.yml").toPath(), config.replace("<displayname><suffix>", "%acore_rank% <displayname>"));
        run("as Steve /acore reload");
        assertEquals(List.of("Using Free version [Default] Alex: hi"), to("Steve", run("as Alex hi")));
        // A new server over the same folder keeps the edited config.yml. There the placeholder
        // prints literally, while before the restart it was replaced. Steve must be opped and
        // joined again.
        start(new CraftServer(folder, false, lines::add));
        run("op Steve", "join Steve");
        assertEquals(List.of("%acore_rank% [Default] Steve: hi"), to("Steve", run("as Steve hi")));
    }
}
