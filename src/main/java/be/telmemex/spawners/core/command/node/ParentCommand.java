/*
 * Groups subcommands under one literal and does nothing itself when run. Its single argument is an
 * OptionArgument built with a reference to this node. addChild rejects a child that shares any
 * alias with an existing sibling and sets the parent link on each child it accepts.
 */
package be.telmemex.spawners.core.command.node;

import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.argument.LiteralArgument;
import be.telmemex.spawners.core.command.argument.OptionArgument;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParentCommand extends AbstractCommand {

    private List<CommandNode> children = new ArrayList<>();

    public ParentCommand(PermissionChecker permissionChecker, String name) {
        super(permissionChecker, name);
        // The argument needs this node, so it is set after the super call; the super constructor's
        // arguments cannot refer to this.
        super.setArguments(new OptionArgument("args", this));
    }

    public ParentCommand(PermissionChecker permissionChecker, String name, String... aliases) {
        super(permissionChecker, new LiteralArgument(name, aliases));
        super.setArguments(new OptionArgument("args", this));
    }

    /** Adds a child unless one of its aliases is already taken by a sibling. */
    public boolean addChild(CommandNode command) {
        for(CommandNode sibling : children) {
            // Any alias shared with a sibling, compared with String equals, rejects the child and
            // leaves the children list unchanged.
            if(!Collections.disjoint(sibling.getLiteral().getAliases(), command.getLiteral().getAliases())) return false;
        }
        children.add(command);
        command.setParent(this);
        return true;
    }

    public List<CommandNode> getChildren() {
        // Returns the live list, not a copy.
        return children;
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        // The group node has no action of its own.
        return CommandResult.none();
    }

    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        return this.execute((CommandSender) player, context);
    }
}
