/*
 * Turns the dispatcher into a Bukkit command executor and tab completer whose help output is
 * paged, eight usage lines per page. Each help page begins with the plugin's about text, and a
 * clickable link runs the next page when more usages remain. Results of type JSON_MESSAGE are sent
 * as chat components; every other result type goes to the inherited handling.
 */
package be.telmemex.spawners.core.command.dispatch2;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.ResultType;
import be.telmemex.spawners.core.command.dispatch.CommandService;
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

public class PagedHelpCommand extends CommandDispatcher implements CommandService, CommandExecutor, TabCompleter {

    public PagedHelpCommand(JavaPlugin plugin, BaseMessenger messages) {
        super(plugin, messages);
    }

    @Override
    public void sendHelpPage(CommandNode command, CommandSender sender, int page) {
        List<JSONChatBuilder> usages = collectUsages(command, sender);
        // An empty usage list means the sender may use nothing under this command, so the
        // no-permission text is shown instead of an empty page.
        if (usages.size() == 0) {
            messages.sendColored(sender, noPermissionMessage);
            return;
        }
        messages.sendAbout(sender, plugin2);
        double pageSize = 8;
        // Turns the 1-based page into a 0-based index, and zero or negative input falls back to
        // the first page.
        page -= 1;
        if (page < 0) {
            page = 0;
        }
        // Shows entries from page*8 up to, but not including, the smaller of (page+1)*8 and the
        // list size. A page past the end prints nothing after the about text.
        for (int i = (int) (page * pageSize); i < (((int) ((page + 1) * pageSize)) < usages.size() ? ((int) ((page + 1) * pageSize)) : usages.size()); i++) {
            messages.sendComponent(sender, usages.get(i));
        }
        // When exactly one entry would be left for the next page, it is shown here rather than a
        // link: with 17 usages, page 2 shows indexes 8 to 15 and then 16.
        if (usages.size() - (int) ((page + 1) * pageSize) == 1) {
            messages.sendComponent(sender, usages.get(usages.size() - 1));
        } else if ((int) ((page + 1) * pageSize) < usages.size()) {
            JSONChatBuilder nextPage = new JSONChatBuilder();
            // The link runs "/<command path> help <n>", with n as the 1-based next page.
            nextPage.append(new JSONMessage("/" + getPath(command) + " help " + (page + 2)).setColor(JSONColor.YELLOW).setHoverEvent(new HoverEvent(ChatColor.YELLOW + "Show help page " + ChatColor.GOLD + (page + 2), HoverEvent.HoverAction.SHOW_TEXT)).setClickEvent(new ClickEvent("/" + getPath(command) + " help " + (page + 2), ClickEvent.ClickAction.RUN_COMMAND)));
            messages.sendComponent(sender, nextPage);
        }
    }

    @Override
    public void sendUsage(CommandSender sender, CommandNode command) {
        messages.sendComponent(sender, buildUsage(sender, command));
    }

    @Override
    protected void handleResult(CommandResult result, CommandSender sender, CommandNode command) {
        // JSON results carry a prebuilt component in result.json, which is sent unchanged.
        if (result.type.equals(ResultType.JSON_MESSAGE)) {
            messages.sendComponent(sender, result.json);
        } else {
            super.handleResult(result, sender, command);
        }
    }

}
