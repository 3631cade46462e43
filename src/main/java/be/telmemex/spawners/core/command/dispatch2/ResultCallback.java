package be.telmemex.spawners.core.command.dispatch2;

import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.node.Command2;

import org.bukkit.command.CommandSender;

/**
 * Receives the result of a command once CommandThread has run it.
 */
interface ResultCallback {
    void accept(CommandSender sender, Command2 command, CommandResult result);
}
