/*
 * Lets CommandThread return a non-null result, with its sender and command node, to the
 * dispatcher's handleResult.
 */
package be.telmemex.spawners.core.command.dispatch2;

import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.node.CommandNode;

import org.bukkit.command.CommandSender;

interface ResultCallback {
    void accept(CommandSender sender, CommandNode command, CommandResult result);
}
