package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a plug-in's command as plugin.yml declares it: its name and usage, and the executor
 * that runs it (the plug-in itself until one is set).
 */
public class Command {
    private final String name;
    private final JavaPlugin plugin;
    private final String usage;
    private CommandExecutor executor;

    public Command(String name, JavaPlugin plugin, String usage) {
        this.name = name;
        this.plugin = plugin;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public String getUsage() {
        return usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor == null ? plugin : executor;
    }
}
