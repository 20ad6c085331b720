package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.util.function.Consumer;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/** The stand-in server under a version that aCore does not accept. */
public class Server112 extends CraftServer {
    public Server112(File folder, Consumer<String> out) {
        super(folder, true, out);
    }
}
