package be.telmemex.spawners.core.command.dispatch2;

import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.CommandNode;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs one command on a separate thread. Sync tasks warn the sender if it is slow and
 * interrupt the thread if it runs too long.
 */
class CommandThread extends Thread {

    private JavaPlugin plugin;
    private CommandSender sender;
    private CommandNode command;
    private ArgumentContext arguments;
    private ResultCallback callback;
    private volatile boolean finished = false;

    public CommandThread(JavaPlugin plugin, CommandSender sender, CommandNode command, ArgumentContext arguments, ResultCallback callback) {
        this.plugin = plugin;
        this.sender = sender;
        this.command = command;
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Notify the sender after 40 ticks, interrupt the command after 200 ticks if it has not finished
        int loadingNoticeTask = scheduleLoadingNotice(40);
        // Both tasks are scheduled before execution so they can be cancelled as soon as it
        // returns.
        int timeoutTask = scheduleTimeout(200);

        CommandResult result;
        if (sender instanceof Player) {
            result = command.execute((Player) sender, arguments);
        } else {
            result = command.execute(sender, arguments);
        }
        // Set before cancelling, so a task that already fired sees the command as done.
        finished = true;
        Bukkit.getScheduler().cancelTask(loadingNoticeTask);
        Bukkit.getScheduler().cancelTask(timeoutTask);

        // A null result sends nothing back.
        if (result != null) {
            callback.accept(sender, command, result);
        }
    }

    private int scheduleLoadingNotice(long delay) {
        return Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            private CommandThread thread;

            // Gives the anonymous task access to this thread's finished flag and sender.
            Runnable attach(CommandThread thread) {
                this.thread = thread;
                return this;
            }

            @Override
            public void run() {
                if (!thread.finished) {
                    thread.sender.sendMessage("Command loading...");
                }
            }
        }.attach(this), delay);
    }

    private int scheduleTimeout(long delay) {
        return Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            private CommandThread thread;

            Runnable attach(CommandThread thread) {
                this.thread = thread;
                return this;
            }

            @Override
            public void run() {
                if (!thread.finished) {
                    thread.sender.sendMessage("Command took to long. Canceling command");
                    // Asks the command thread to stop. A command that does not heed the
                    // interrupt still runs to its end, and its result is still sent.
                    thread.interrupt();
                }
            }
        }.attach(this), delay);
    }
}
