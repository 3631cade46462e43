// Stand-in for the Minecraft server (CraftBukkit), not the real one: only what the Spawners plugin calls.
package org.bukkit.craftbukkit.v1_13_R2.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Runs each task on the tick when its delay has passed; tick() advances one tick. */
public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(nextId++, plugin, task, currentTick + Math.max(1, delay));
        tasks.add(scheduled);
        return scheduled.id;
    }

    public void cancelTask(int taskId) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
            if (it.next().id == taskId) {
                it.remove();
            }
        }
    }

    /**
     * Nothing calls this on its own, so time only moves when the caller ticks; a live server runs
     * its scheduler on every game tick, twenty per second.
     */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
            Task task = it.next();
            if (task.runAt <= currentTick) {
                due.add(task);
                it.remove();
            }
        }
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (Throwable e) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
            }
        }
    }

    private static class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long runAt;

        Task(int id, Plugin plugin, Runnable runnable, long runAt) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.runAt = runAt;
        }
    }
}
