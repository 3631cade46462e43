/*
 * Prints the plugin's about text and then one usage line for each command it was given. The
 * command service builds each usage component and the messenger sends it, so the listing follows
 * the order of the commands array. Players get exactly the same output as any other sender.
 */
package be.telmemex.spawners.core.command.node;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.argument.Argument;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.dispatch.CommandService;
import be.telmemex.spawners.core.permission.PermissionChecker;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HelpCommand extends AbstractCommand {

    private CommandService formatter;
    private CommandNode[] commands;
    private BaseMessenger renderer;
    private JavaPlugin plugin;

    public HelpCommand(PermissionChecker permissionChecker, JavaPlugin plugin, BaseMessenger renderer, CommandService formatter, CommandNode[] commands, String name, Argument... arguments) {
        super(permissionChecker, name, arguments);
        this.plugin = plugin;
        this.renderer = renderer;
        this.formatter = formatter;
        // The array is stored as passed, so later changes to it show up in the listing.
        this.commands = commands;
    }

    public HelpCommand(PermissionChecker permissionChecker, JavaPlugin plugin, BaseMessenger renderer, CommandService formatter, CommandNode... commands) {
        // Uses "help" as the literal and takes no arguments.
        this(permissionChecker, plugin, renderer, formatter, commands, "help");
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        this.renderer.sendAbout(sender, this.plugin);
        for (CommandNode command : this.commands) this.renderer.sendComponent(sender, this.formatter.buildUsage(sender, command));
        return CommandResult.none();
    }

    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        // The cast selects the CommandSender overload; without it, the call would resolve to this
        // same method and recurse.
        return this.execute((CommandSender) player, context);
    }

}
