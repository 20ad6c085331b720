package me.david.acore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;

/**
 * The MySQL connection against this machine's MariaDB, with the database and user that build.sh
 * creates.
 */
class MySqlTest extends ServerTest {
    static final String CONNECTED = "[console] aCore MYSQL HAS BEEN CONNECTED!";
    static final String DISCONNECTED = "[console] aCore MYSQL HAS BEEN DISSCONECTED!";

    /** Sets info.yml as an owner would, then restarts and waits for the delayed "sql on". */
    void restartWith(String type, String password) throws IOException {
        FileConfiguration info = file("info.yml");
        info.set("Type", type);
        info.set("Host", "localhost");
        info.set("Name", "acore");
        info.set("Username", "acore");
        info.set("Password", password);
        info.save(path("info.yml"));
        start(new CraftServer(folder, true, lines::add));
        server.getScheduler().awaitTicks(11);
    }

    @Test
    void connectsAfterEnablingAndSqlOffAndOnDisconnectAndReconnect() throws IOException {
        restartWith("mysql", "acore");
        assertTrue(lines.contains(CONNECTED));
        assertTrue(run("sql off").contains(DISCONNECTED));
        assertTrue(run("sql on").contains(CONNECTED));
    }

    @Test
    void flatFileAndARefusedLoginConnectNothing() throws IOException {
        assertEquals(List.of(), run("sql on"));
        restartWith("MySQL", "wrong");
        assertFalse(lines.contains(CONNECTED));
        // Nothing to close after the refused login, and no argument at all: both do nothing.
        assertEquals(List.of(), run("sql off", "sql"));
    }

    @Test
    void playersMayNotUseSql() {
        run("op Steve", "join Steve");
        assertEquals(List.of("You may not use this."), to("Steve", run("as Steve /sql on")));
    }
}
