/*
 * Defines one node in the command tree: its literal and arguments, permissions, description,
 * parent link, access checks and execute entry points. The arguments and description take the
 * sender so they can differ by who is asking. execute has a separate Player overload so
 * implementations can handle players apart from other senders.
 */
package be.telmemex.spawners.core.command.node;

import be.telmemex.spawners.core.command.AccessResult;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.argument.Argument;
import be.telmemex.spawners.core.command.argument.LiteralArgument;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONChatBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public interface CommandNode {

    LiteralArgument getLiteral();

    Argument[] getArguments(CommandSender sender);

    PermissionPair getPermissions();

    OptionalValue<JSONChatBuilder> getDescription(CommandSender sender);

    /**
     * Called by a parent when it adopts this node; getParent then returns that parent.
     */
    void setParent(CommandNode parent);

    OptionalValue<CommandNode> getParent();

    AccessResult checkPermission(CommandSender sender);

    boolean isPlayerOnly(CommandSender sender);

    boolean isHidden();

    CommandResult execute(CommandSender sender, ArgumentContext context);

    CommandResult execute(Player player, ArgumentContext context);

    @Override
    String toString();
}
