package org.bukkit.craftbukkit.v1_17_R1;

import java.io.File;
import java.util.function.Consumer;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/** The stand-in server under a 1.17 package name, as Main reads the version from it. */
public class Server117 extends CraftServer {
    public Server117(File folder, Consumer<String> out) {
        super(folder, true, out);
    }
}
