/*
 * Contract for the command dispatcher. It covers style registration, command registration, help
 * pages and usage lines, running a resolved node on its remaining tokens, and tab completion.
 */
package be.telmemex.spawners.core.command.dispatch;

import be.telmemex.spawners.core.command.node.CommandNode;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.StyleRegistry;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface CommandService {

    void addStyles(StyleRegistry registry);

    void registerCommand(CommandNode command);

    void sendHelpPage(CommandNode command, CommandSender sender, int page);

    void sendUsage(CommandSender sender, CommandNode command);

    JSONChatBuilder buildUsage(CommandSender sender, CommandNode command);

    /**
     * The reader should already be past the subcommand tokens, as findCommand leaves it in
     * CommandHandler.
     */
    void execute(CommandSender sender, CommandNode command, ArgumentReader reader);

    List<String> completeArguments(CommandSender sender, CommandNode command, ArgumentReader reader);
}
