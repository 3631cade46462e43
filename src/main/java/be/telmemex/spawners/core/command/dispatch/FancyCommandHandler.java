/*
 * Variant of CommandHandler that sends help lines and JSON_MESSAGE results as chat components
 * instead of flattened text. It uses the messenger's about block as the help header and turns the
 * next-page prompt into a link that runs help for the following page. Lookup, permission checks,
 * parsing and the other result types are inherited unchanged.
 */
package be.telmemex.spawners.core.command.dispatch;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.ResultType;
import be.telmemex.spawners.core.command.node.CommandNode;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.ClickEvent;
import be.telmemex.spawners.core.json.HoverEvent;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

public class FancyCommandHandler extends CommandHandler implements CommandService, CommandExecutor, TabCompleter {

    public FancyCommandHandler(JavaPlugin plugin, BaseMessenger messenger) {
        super(plugin, messenger);
    }

    @Override
    public void sendHelpPage(CommandNode command, CommandSender sender, int page) {
        List<JSONChatBuilder> usages = collectUsages(command, sender);
        if (usages.size() == 0) {
            messenger.sendRaw(sender, ChatColor.translateAlternateColorCodes('&', noPermissionMessage));
            return;
        }

        // The messenger's about block replaces the base class's plain header line.
        messenger.sendAbout(sender, plugin);

        // Paging arithmetic matches the base class. With 17 usages, page 2 sends the leftover
        // usage itself rather than a link.
        double pageSize = 8.0;
        int pageIndex = page - 1;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        for (int i = (int) (pageIndex * pageSize); i < ((int) ((pageIndex + 1) * pageSize) < usages.size() ? (int) ((pageIndex + 1) * pageSize) : usages.size()); i++) {
            messenger.sendComponent(sender, usages.get(i));
        }
        if (usages.size() - (int) ((pageIndex + 1) * pageSize) == 1) {
            messenger.sendComponent(sender, usages.get(usages.size() - 1));
        } else if ((int) ((pageIndex + 1) * pageSize) < usages.size()) {
            JSONChatBuilder chat = new JSONChatBuilder();
            String path = getPath(command);
            // Clicking the prompt runs help on the command's path from the root for the next page.
            // Page index 0 links to page 2.
            chat.append(new JSONMessage("/" + path + " help " + (pageIndex + 2)).setColor(JSONColor.YELLOW)
                    .setHoverEvent(new HoverEvent(ChatColor.YELLOW + "Show help page " + ChatColor.GOLD + (pageIndex + 2), HoverEvent.HoverAction.SHOW_TEXT))
                    .setClickEvent(new ClickEvent("/" + path + " help " + (pageIndex + 2), ClickEvent.ClickAction.RUN_COMMAND)));
            messenger.sendComponent(sender, chat);
        }
    }

    @Override
    public void sendUsage(CommandSender sender, CommandNode command) {
        // Behaves like the inherited method: the usage goes out as a component.
        messenger.sendComponent(sender, buildUsage(sender, command));
    }

    @Override
    protected void handleResult(CommandResult result, CommandSender sender, CommandNode command) {
        // JSON_MESSAGE keeps its components here, while every other type falls through to the base
        // handling.
        if (result.type.equals(ResultType.JSON_MESSAGE)) {
            messenger.sendComponent(sender, result.json);
        } else {
            super.handleResult(result, sender, command);
        }
    }
}
