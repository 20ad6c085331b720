/*
 * Exercises rank management through the opped Admin: /rank help paging, creating, editing and
 * deleting a rank and its permissions in permissions.yml, and /setrank. The rank that /setrank
 * stores in pu.yml sets the player's display name, list name and permissions on the next join.
 * Steve is the unprivileged player, used for refusals and as the rank target.
 */
package me.david.acore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /rank, /setrank and the rank applied on join. */
class RankTest extends ServerTest {

    @BeforeEach
    void joinAdminAndSteve() {
        run("op Admin", "join Admin", "join Steve");
    }

    /** What Admin is told when typing the commands. */
    List<String> admin(String... commands) {
        // Every command is prefixed with as Admin and run in one batch, so the result is Admin's
        // lines from all of them, in order.
        return to("Admin", run(Arrays.stream(commands).map(command -> "as Admin " + command).toArray(String[]::new)));
    }

    @Test
    void helpHasThreePages() {
        assertTrue(admin("/rank").contains("Ranks Help - Page [1/3] - /rank help <page>"));
        assertTrue(admin("/rank help 2").contains("Ranks Help - Page [2/3] - /rank help <page>"));
        assertTrue(admin("/rank help 3").contains("Ranks Help - Page [3/3] - /rank help <page>"));
        // A non-numeric page falls back to page 1.
        assertTrue(admin("/rank help x").contains("Ranks Help - Page [1/3] - /rank help <page>"));
        assertEquals(List.of("No permission."), to("Steve", run("as Steve /rank list")));
    }

    @Test
    void ranksAreCreatedEditedListedAndDeleted() {
        // The replies strip the colour codes, so the prefix prints as [VIP], and the colour reply
        // shows the word Example instead of the code.
        assertEquals(List.of("You have created the rank vip.", "You have updated the prefix of vip to [VIP]", "You have updated the color of vip to Example"),
                admin("/rank create vip", "/rank setprefix vip &6[VIP]", "/rank setcolor vip &6"));
        // subList(1, 5) skips the heading line and keeps the four ranks, in the order default,
        // developer, owner, vip.
        assertEquals(List.of(" - default ([Default] Example)", " - developer ([Developer] Example)", " - owner ([Owner] Example)", " - vip ([VIP] Example)"),
                admin("/rank list").subList(1, 5));
        // A new rank starts with acore.msg, and adding a node it already has is refused instead of
        // being stored twice.
        assertEquals(List.of("Permission acore.gmc has been set true for vip rank.", "Rank vip already has the permission acore.gmc",
                "Rank vip has the following permissions:", "[acore.msg, acore.gmc]"),
                admin("/rank addperm vip acore.gmc", "/rank addperm vip acore.gmc", "/rank listperm vip"));
        assertEquals(List.of("Permission acore.gmc has been set false for vip rank.", "Rank vip doesn't have the permission acore.gmc"),
                admin("/rank removeperm vip acore.gmc", "/rank removeperm vip acore.gmc"));
        // Though the reply says set false, the stored list simply no longer holds acore.gmc.
        assertEquals(List.of("acore.msg"), file("permissions.yml").getStringList("Groups.vip.permissions"));
        assertEquals(List.of("You have deleted the rank vip."), admin("/rank delete vip"));
        assertNull(file("permissions.yml").getString("Groups.vip"));
    }

    @Test
    void anUnknownRankIsRefused() {
        String none = "No such rank nothing exists!";
        // Each rank subcommand that takes a name, and /setrank too, gives the same refusal for an
        // unknown rank.
        assertEquals(List.of(none, none, none, none, none, none),
                admin("/rank setprefix nothing x", "/rank setcolor nothing &a", "/rank listperm nothing", "/rank addperm nothing a.b",
                        "/rank removeperm nothing a.b", "/setrank Steve nothing"));
    }

    @Test
    void setrankStoresTheRankAndItAppliesOnTheNextJoin() {
        admin("/rank create vip", "/rank setprefix vip &6[VIP]", "/rank setcolor vip &6", "/rank addperm vip acore.gmc");
        // Before getting the rank, Steve lacks acore.gmc.
        assertEquals(List.of("No permission."), to("Steve", run("as Steve /gmc")));
        List<String> printed = run("as Admin /setrank Steve vip");
        assertEquals(List.of("You have granted Steve the rank vip"), to("Admin", printed));
        assertEquals(List.of("Your rank has been updated to Vip."), to("Steve", printed));
        String uuid = CraftServer.offlineUuid("Steve").toString();
        assertEquals("vip", file("pu.yml").getString(uuid + ".Group"));
        assertEquals("&6", file("pu.yml").getString(uuid + ".color"));
        // The display name is the prefix, a space, the colour and the name, with & turned into §.
        assertEquals("§6[VIP] §6Steve", player("Steve").getDisplayName());
        // After the rejoin, the greeting names the rank capitalised and the vip node acore.gmc
        // lets Steve use /gmc.
        assertEquals(List.of("Your current rank is Vip.", "[+] Steve", "[aCore] You have set your game mode to CREATIVE."),
                to("Steve", run("quit Steve", "join Steve", "as Steve /gmc")));
        assertEquals(GameMode.CREATIVE, player("Steve").getGameMode());
        assertEquals("§6Steve", player("Steve").getPlayerListName());
    }

    @Test
    void aFirstJoinEndsInTheDefaultGroup() {
        // A name with no pu.yml entry gets one on first join, holding its name and the default
        // group.
        assertEquals(List.of("Your current rank is Default.", "[+] Newcomer"), to("Newcomer", run("join Newcomer")));
        assertEquals("§7[§fDefault§7] §7Newcomer", player("Newcomer").getDisplayName());
        String uuid = CraftServer.offlineUuid("Newcomer").toString();
        assertEquals(List.of("Newcomer", "default"), List.of(file("pu.yml").getString(uuid + ".name"), file("pu.yml").getString(uuid + ".Group")));
        // /setrank with one argument gives a usage line without the [aCore] prefix.
        assertEquals(List.of("Usage: /setrank <player> <rank>"), admin("/setrank Steve"));
    }
}
