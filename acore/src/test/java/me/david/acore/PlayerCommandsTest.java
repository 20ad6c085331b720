/*
 * Drives aCore's player commands through the console of a test server and checks both the chat
 * lines each player receives and the resulting player, inventory and file state. Steve is opped
 * and Alex is not. Each test starts from the server ServerTest sets up plus the joins below.
 * Commands go through steve or run, and to filters the printed lines by receiver. Messages show
 * the plug-in prefix as [aCore], and targets' names carry their rank prefix, such as [Default].
 */
package me.david.acore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The player commands, typed by the operator Steve. */
class PlayerCommandsTest extends ServerTest {
    /**
     * Shared reply for a named player who is not on the server; /fly answers without the [aCore]
     * prefix, so its test checks its own string.
     */
    static final String NOT_ONLINE = "[aCore] That player is not online.";

    @BeforeEach
    void joinSteveAndAlex() {
        // Only Steve is opped, so Alex stands for a player without the permission nodes in the
        // refusal cases.
        run("op Steve", "join Steve", "join Alex");
    }

    /** What Steve is told when typing the command. */
    List<String> steve(String command) {
        // The command goes through the console's as command, and the printed lines are narrowed to
        // those tagged for Steve, so console lines and other players' lines drop out.
        return to("Steve", run("as Steve " + command));
    }

    /**
     * Coordinates are doubles joined by spaces, so a position of 10 reads 10.0, and the tests
     * compare positions as this string.
     */
    static String at(Player player) {
        Location location = player.getLocation();
        return location.getX() + " " + location.getY() + " " + location.getZ();
    }

    @Test
    void gameModesChangeOnTheSenderOrTheNamedPlayer() {
        // With no argument the sender is the target, and the reply names the mode in upper case.
        assertEquals(List.of("[aCore] You have set your game mode to CREATIVE."), steve("/gmc"));
        assertEquals(GameMode.CREATIVE, player("Steve").getGameMode());
        // A named target is shown with its rank prefix, [Default] here, since Alex has the default
        // rank.
        assertEquals(List.of("[aCore] You have have set [Default] Alex's game mode to ADVENTURE."), steve("/gma Alex"));
        assertEquals(GameMode.ADVENTURE, player("Alex").getGameMode());
        steve("/gmsp");
        assertEquals(GameMode.SPECTATOR, player("Steve").getGameMode());
        // Alex was in ADVENTURE, so the switch to SURVIVAL shows that the lowercase name still
        // found him.
        steve("/gms alex");
        assertEquals(GameMode.SURVIVAL, player("Alex").getGameMode());
    }

    @Test
    void gameModesRefuseAnOfflineNameAPlayerWithoutTheNodeAndTheConsole() {
        assertEquals(List.of(NOT_ONLINE), steve("/gmc Nobody"));
        // Alex lacks the node, so he gets the noprems message from config.yml and his mode stays
        // SURVIVAL.
        assertEquals(List.of("No permission."), to("Alex", run("as Alex /gmc")));
        assertEquals(GameMode.SURVIVAL, player("Alex").getGameMode());
        // A console sender is refused even when a target is named; the expected line keeps its
        // double space after the [console] tag.
        assertEquals(List.of("[console]  Only Players can execute commands !"), run("gms Alex"));
    }

    @Test
    void feedSetsFoodSaturationAndExhaustion() {
        player("Alex").setFoodLevel(3);
        player("Alex").setExhaustion(2);
        assertEquals(List.of("[aCore] You have fed [Default] Alex."), steve("/feed Alex"));
        // Food 3 and exhaustion 2 end as food 20, saturation 10 and exhaustion 0. The float
        // literals are needed because List.equals compares boxed values, and Integer 10 never
        // equals Float 10.
        assertEquals(List.of(20, 10f, 0f), List.of(player("Alex").getFoodLevel(), player("Alex").getSaturation(), player("Alex").getExhaustion()));
        assertEquals(List.of("[aCore] You have been fed."), steve("/feed"));
        assertEquals(20, player("Steve").getFoodLevel());
        assertEquals(List.of(NOT_ONLINE), steve("/feed Nobody"));
    }

    @Test
    void healFillsHealthAndRemovesEveryEffect() {
        // Each player gets low health, one harmful effect and one helpful effect, so the test
        // shows that heal clears effects of both kinds, on another player and on the sender.
        for (Player player : List.of(player("Steve"), player("Alex"))) {
            player.setHealth(3);
            player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
        }
        assertEquals(List.of("[aCore] You have healed [Default] Alex."), steve("/heal Alex"));
        assertEquals(List.of("[aCore] You have been healed."), steve("/heal"));
        for (Player player : List.of(player("Steve"), player("Alex"))) {
            assertEquals(20, player.getHealth());
            assertTrue(player.getActivePotionEffects().isEmpty());
        }
        assertEquals(List.of(NOT_ONLINE), steve("/heal Nobody"));
    }

    @Test
    void giveAddsTheItemsAndAnswersBadArgumentsWithTheUsage() {
        // The lowercase material name is matched and echoed back as the enum name, and the stack
        // lands in the first slot of the empty inventory.
        assertEquals(List.of("[aCore] You have been given 5 of DIAMOND."), steve("/i 5 diamond"));
        assertEquals(Material.DIAMOND, player("Steve").getInventory().getContents()[0].getType());
        assertEquals(5, player("Steve").getInventory().getContents()[0].getAmount());
        String usage = "[aCore] Usage: /i <amount> <item>";
        // A non-numeric amount, an unknown material and a missing item each give the usage, and
        // the inventory check below shows that none of them added items.
        assertEquals(List.of(usage, usage, usage), to("Steve", run("as Steve /i five diamond", "as Steve /i 5 nothing", "as Steve /i 5")));
        // The inventory's toString lists each stack as amount and material, so this is exactly the
        // one stack of five diamonds.
        assertEquals("[5 DIAMOND]", player("Steve").getInventory().toString());
    }

    @Test
    void enchantAppliesToTheHeldItemAndAnswersAnUnknownNameWithTheUsage() {
        steve("/i 1 diamond_sword");
        // The name sharpness maps to Bukkit's DAMAGE_ALL, which the reply prints; the sword given
        // just before is the held item.
        assertEquals(List.of("[aCore] You enchanted your held item with DAMAGE_ALL 5."), steve("/enchant sharpness 5"));
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 5), player("Steve").getItemInHand().getEnchantments());
        String usage = "[aCore] Usage: /enchant <enchantment> <level>";
        // An unknown name, a non-numeric level and a missing level each give the usage and leave
        // the enchantments unchanged.
        assertEquals(List.of(usage, usage, usage), to("Steve", run("as Steve /enchant nothing 1", "as Steve /enchant durability x", "as Steve /enchant durability")));
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 5), player("Steve").getItemInHand().getEnchantments());
    }

    @Test
    void teleportTphereAndTpallMoveAsTheCodeSays() {
        // Bob joins at a third position so /tpall is shown to move more than one other player.
        run("move Alex 10 70 10", "join Bob", "move Bob -4 60 8");
        // /teleport moves the sender to the target, while /tphere below moves the target to the
        // sender.
        assertEquals(List.of("[aCore] You have been teleported to [Default] Alex."), steve("/teleport Alex"));
        assertEquals("10.0 70.0 10.0", at(player("Steve")));
        run("move Steve 5 65 5");
        assertEquals(List.of("[aCore] You have teleported [Default] Alex to yourself."), steve("/tphere Alex"));
        assertEquals("5.0 65.0 5.0", at(player("Alex")));
        run("move Steve 1 2 3");
        assertEquals(List.of("[aCore] You have teleported everyone to yourself."), steve("/tpall"));
        assertEquals(List.of("1.0 2.0 3.0", "1.0 2.0 3.0"), List.of(at(player("Alex")), at(player("Bob"))));
        // A name that is not online gets NOT_ONLINE, while a missing argument gets each command's
        // own usage.
        assertEquals(List.of(NOT_ONLINE, "[aCore] Usage: /teleport <player>", NOT_ONLINE, "[aCore] Usage: /tphere <player>"),
                to("Steve", run("as Steve /teleport Nobody", "as Steve /teleport", "as Steve /tphere Nobody", "as Steve /tphere")));
    }

    @Test
    void acoreShowsTheInfoScreenToHoldersAndTheCreditsToOthers() {
        List<String> info = steve("/acore");
        // A holder sees the prefix raw, with its & colour codes, and the PlaceholderAPI state,
        // which reads Enabled on the default start.
        assertTrue(info.contains("[aCore] Current prefix: &7[&6aCore&7] "));
        assertTrue(info.contains("[aCore] PlaceholderAPI: Enabled"));
        // Alex lacks the node, so even with the reload argument he only gets the credits and
        // nothing is reloaded.
        List<String> credits = to("Alex", run("as Alex /acore reload"));
        assertTrue(credits.contains("[aCore] aCore plugin made by nova."));
        assertTrue(credits.contains("[aCore] Current version: 0.6.6"));
        assertFalse(credits.stream().anyMatch(line -> line.contains("reloaded")));
    }

    @Test
    void spawnIsSetStoredAndUsedByCommandsJoinAndRespawn() {
        // Until /setspawn runs, /spawn only asks for a spawn.
        assertEquals(List.of("[aCore] Please set the spawn using /setspawn."), steve("/spawn"));
        run("move Steve 10.8 70 -3.2");
        assertEquals(List.of("[aCore] You have set the spawn location."), steve("/setspawn"));
        assertTrue(file("info.yml").getBoolean("Spawnset"));
        // The stored x keeps the exact 10.8, so the centring to 10.5 seen below happens after the
        // value is read back.
        assertEquals("10.8", file("info.yml").getString("x"));
        run("move Steve 0 0 0");
        assertEquals(List.of("[aCore] Teleported to spawn."), steve("/spawn"));
        // The centre of the block stood on: 10.8 lies in block 10 and -3.2 in block -4.
        assertEquals("10.5 70.0 -3.5", at(player("Steve")));
        assertEquals(List.of("[aCore] You have sent [Default] Alex to spawn."), steve("/spawn Alex"));
        assertEquals("10.5 70.0 -3.5", at(player("Alex")));
        // Bob's first join and Alex's respawn both end at the spawn; Alex is moved to 0 0 0 first
        // so the respawn visibly moves him.
        run("join Bob", "move Alex 0 0 0", "respawn Alex");
        assertEquals("10.5 70.0 -3.5", at(player("Bob")));
        assertEquals("10.5 70.0 -3.5", at(player("Alex")));
        assertEquals(List.of(NOT_ONLINE), steve("/spawn Nobody"));
    }

    @Test
    void clearinventoryEmptiesTheSendersOrTheNamedInventory() {
        // Alex holds apples and Steve diamonds, so each clear empties a non-empty inventory; an
        // emptied one prints [].
        player("Alex").getInventory().addItem(new org.bukkit.inventory.ItemStack(Material.APPLE, 3));
        steve("/i 5 diamond");
        assertEquals(List.of("[aCore] You have cleared your inventory."), steve("/clearinventory"));
        assertEquals(List.of("[aCore] You have cleared [Default] Alex's inventory."), steve("/clearinventory Alex"));
        assertEquals("[]", player("Steve").getInventory().toString());
        assertEquals("[]", player("Alex").getInventory().toString());
        assertEquals(List.of(NOT_ONLINE), steve("/clearinventory Nobody"));
    }

    @Test
    void invseeOpensTheNamedPlayersInventory() {
        assertEquals(List.of("[aCore] You have opened [Default] Alex's inventory."), steve("/invsee Alex"));
        // assertSame shows the open view is Alex's own inventory object, so edits through it reach
        // Alex.
        assertSame(player("Alex").getInventory(), player("Steve").getOpenInventory());
        assertEquals(List.of(NOT_ONLINE, "[aCore] Usage: /invsee <player>"), to("Steve", run("as Steve /invsee Nobody", "as Steve /invsee")));
        assertEquals(List.of("No permission."), to("Alex", run("as Alex /invsee Steve")));
        // The refused /invsee leaves Alex with no open inventory.
        assertNull(player("Alex").getOpenInventory());
        assertEquals(List.of("[console]  Only Players can execute commands !"), run("invsee Alex"));
    }

    @Test
    void flyTogglesAndIsRememberedInPuAcrossARestart() {
        // pu.yml keys its entries by the player's UUID, and the fly state sits under that entry's
        // fly child.
        String uuid = player("Alex").getUniqueId() + ".fly";
        assertEquals(List.of("You have enabled fly mode for [Default] Alex."), steve("/fly Alex"));
        assertTrue(player("Alex").getAllowFlight());
        assertTrue(file("pu.yml").getBoolean(uuid));
        // A fresh server on the same folder loads aCore again, so the next toggle starts from the
        // stored true and turns it off; the players must join again.
        start(new CraftServer(folder, true, lines::add));
        run("op Steve", "join Steve", "join Alex");
        assertEquals(List.of("You have disabled fly mode for [Default] Alex."), steve("/fly Alex"));
        assertFalse(file("pu.yml").getBoolean(uuid));
        steve("/fly");
        assertTrue(player("Steve").getAllowFlight());
        // The fly replies carry no [aCore] prefix, so the offline reply differs from NOT_ONLINE,
        // and the console gets its own refusal text.
        assertEquals(List.of("That player is not online."), steve("/fly Nobody"));
        assertEquals(List.of("[console] Only players may use this command."), run("fly"));
    }

    @Test
    void lagShowsVersionPluginsTpsAndMemory() {
        List<String> lag = steve("/lag");
        // The first three lines are fixed by the test server: its version string, a count of two
        // plug-ins and 20 for each TPS window.
        assertEquals(List.of("Version: 1.8.8-R0.1-SNAPSHOT", "Plugins: 2", "TPS from last 1m, 5m, 15m: 20, 20, 20"), lag.subList(0, 3));
        // Memory lines give whole megabytes; the line at index 4 is not pattern-checked here but
        // is parsed into the sum below.
        assertTrue(lag.get(3).matches("Maximum Memory: \\d+ MB"));
        assertTrue(lag.get(5).matches("Used Memory: \\d+ MB"));
        // Used is the current heap less its free part: short of the maximum heap, the two stay under it.
        long[] mb = lag.subList(3, 6).stream().mapToLong(line -> Long.parseLong(line.replaceAll("\\D", ""))).toArray();
        assertTrue(mb[1] + mb[2] < mb[0], lag.toString());
    }

    @Test
    void listShowsThePremiumNotice() {
        // Checks only that the premium notice is among the lines /list prints.
        assertTrue(steve("/list").contains("You have discovered a aCore Premium only feature."));
    }
}
