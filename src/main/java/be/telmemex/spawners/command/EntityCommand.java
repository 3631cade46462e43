/*
 * Adds the "entity" subcommand. It needs the spawner.list permission and replies with the
 * whitelisted mob names as one raw message, four names per line. Players take the same path as any
 * other sender.
 */
package be.telmemex.spawners.command;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.AbstractCommand;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.heads.SpawnerUtils;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EntityCommand extends AbstractCommand {
    public EntityCommand (PermissionChecker permissionChecker) {
        super(permissionChecker, "entity");
        setPermissions(new PermissionPair("spawner.list"));
        super.setDescriptionText(Spawners.language.translateColored("Commands.spawner.list.Description"));
    }

    @Override
    public CommandResult execute (CommandSender sender, ArgumentContext args) {
        List<String> names = SpawnerUtils.getWhitelistedMobNames();
        StringBuilder message = new StringBuilder();
        int i = 0;
        // Four names per line
        for (String name : names) {
            // The first name starts the builder with no leading separator. An empty list leaves
            // the message empty.
            if (i == 0) {
                message = new StringBuilder(name);
            } else {
                // Every fourth name after the first starts a new line, and the comma stays at the
                // end of the line before. Ten names give lines of four, four and two.
                if (i % 4 == 0) {
                    message.append(",\n").append(name);
                } else {
                    message.append(", ").append(name);
                }
            }
            i++;
        }
        return CommandResult.rawMessage(message.toString());
    }

    @Override
    public CommandResult execute (Player sender, ArgumentContext args) {
        // The cast selects the CommandSender overload; without it this call would resolve to this
        // same method again.
        return execute((CommandSender)sender, args);
    }
}
