/*
 * Base implementation of a command node. It holds the literal, argument list, permission pair,
 * description, parent link and permission checker, so subclasses mainly supply execute. The
 * permission check looks only at the primary permission, using the plugin's checker when one was
 * given and the sender's own permission check otherwise. Commands count as usable by any sender
 * and as visible unless a subclass overrides isPlayerOnly or isHidden.
 */
package be.telmemex.spawners.core.command.node;

import be.telmemex.spawners.core.command.AccessResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.argument.Argument;
import be.telmemex.spawners.core.command.argument.LiteralArgument;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONChatBuilder;

import org.bukkit.command.CommandSender;

public abstract class AbstractCommand implements CommandNode {

    protected LiteralArgument literal;
    protected Argument[] arguments;
    protected PermissionPair permissions;
    protected OptionalValue<JSONChatBuilder> description;
    protected PermissionChecker permissionChecker;
    /**
     * Empty until a parent adopts this node, for example through ParentCommand.addChild.
     */
    protected OptionalValue<CommandNode> parent = OptionalValue.empty();

    public AbstractCommand(PermissionChecker permissionChecker, String name, Argument... arguments) {
        this.permissionChecker = permissionChecker;
        // Wraps the name in a literal that has no aliases.
        this.literal = new LiteralArgument(name);
        this.arguments = arguments;
        this.permissions = new PermissionPair();
        this.description = OptionalValue.empty();
    }

    public AbstractCommand(PermissionChecker permissionChecker, LiteralArgument literal, Argument... arguments) {
        this.permissionChecker = permissionChecker;
        this.literal = literal;
        this.arguments = arguments;
        this.permissions = new PermissionPair();
        this.description = OptionalValue.empty();
    }

    @Override
    public LiteralArgument getLiteral() {
        return this.literal;
    }

    protected void setLiteral(LiteralArgument literal) {
        this.literal = literal;
    }

    @Override
    public Argument[] getArguments(CommandSender sender) {
        // Returns the stored array itself; the sender parameter lets subclasses vary the arguments
        // for each sender.
        return this.arguments;
    }

    protected void setArguments(Argument... arguments) {
        this.arguments = arguments;
    }

    @Override
    public PermissionPair getPermissions() {
        return this.permissions;
    }

    protected void setPermissions(PermissionPair permissions) {
        this.permissions = permissions;
    }

    @Override
    public OptionalValue<JSONChatBuilder> getDescription(CommandSender sender) {
        return description;
    }

    protected void setDescription(JSONChatBuilder description) {
        this.description = new OptionalValue<>(description);
    }

    protected void setDescriptionText(String description) {
        this.description = new OptionalValue<>(new JSONChatBuilder(description));
    }

    @Override
    public void setParent(CommandNode parent) {
        this.parent = new OptionalValue<>(parent);
    }

    @Override
    public OptionalValue<CommandNode> getParent() {
        return this.parent;
    }

    @Override
    public AccessResult checkPermission(CommandSender sender) {
        // Goes through getPermissions, so subclasses that override that getter are honoured.
        PermissionPair permissions = this.getPermissions();
        if(permissions.getPrimary().isPresent()) {
            // Prefer the plugin's own checker, fall back to Bukkit permissions
            if(this.permissionChecker != null) {
                return this.permissionChecker.hasPermission(sender, permissions.getPrimary().get()) ? AccessResult.allow() : AccessResult.deny();
            } else {
                return sender.hasPermission(permissions.getPrimary().get()) ? AccessResult.allow() : AccessResult.deny();
            }
        }
        // With no primary permission set, the command is open to every sender.
        return AccessResult.allow();
    }

    @Override
    public boolean isPlayerOnly(CommandSender sender) {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

}
