package net.minecraft.server.v1_8_R3;

/**
 * Stand-in for the game server's core, of which plug-ins read the recent ticks per second. The
 * stand-in server simulates no game ticks, so the 1, 5 and 15 minute averages stay at the full 20.
 */
public class MinecraftServer {
    private static final MinecraftServer SERVER = new MinecraftServer();

    public final double[] recentTps = {20, 20, 20};

    public static MinecraftServer getServer() {
        return SERVER;
    }
}
