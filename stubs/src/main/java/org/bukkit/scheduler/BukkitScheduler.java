package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler. The server's one main thread runs every console line, event and
 * task in turn; a tick is 50 ms.
 */
public class BukkitScheduler {
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task on the main thread after the given ticks, while its plug-in is enabled. */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        mainThread.schedule(() -> {
            try {
                if (plugin.isEnabled()) {
                    task.run();
                }
            } catch (RuntimeException e) {
                Bukkit.getServer().logError("Task of " + plugin.getName() + " failed", e);
            }
        }, delay * 50, TimeUnit.MILLISECONDS);
    }

    /** Runs the task on the main thread at the next tick, while its plug-in is enabled. */
    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 0);
    }

    /** Runs the work on the main thread and waits for its result. */
    public <T> T callSync(Callable<T> work) {
        try {
            return mainThread.submit(work).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** Waits until the main thread has run everything due within the given ticks. */
    public void awaitTicks(long ticks) {
        try {
            mainThread.schedule(() -> null, ticks * 50, TimeUnit.MILLISECONDS).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the main thread; tasks not yet due never run. */
    public void shutdown() {
        mainThread.shutdownNow();
    }
}
