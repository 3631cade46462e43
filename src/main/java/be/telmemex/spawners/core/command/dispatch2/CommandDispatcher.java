/*
 * Checks, parses and runs one command invocation for a sender, and completes its arguments for tab
 * completion. execute() refuses the sender when the permission check or the developer check fails,
 * prints a notice for commands marked @Beta, and shows a help page instead of parsing when the
 * first token is "help" and the first argument would not take it. It then parses every expected
 * argument, gathers all failures, and answers with a clickable usage line. When parsing succeeds,
 * the command runs on a CommandThread, and its result comes back through a ResultCallback to
 * handleResult.
 */
package be.telmemex.spawners.core.command.dispatch2;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.command.AccessResult;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.annotation.Beta;
import be.telmemex.spawners.core.command.argument.Argument;
import be.telmemex.spawners.core.command.argument.LiteralArgument;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import be.telmemex.spawners.core.command.dispatch.CommandHandler;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.command.node.CommandNode;
import be.telmemex.spawners.core.command.node.ParentCommand;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.util.Pair;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.ChatFormat;
import be.telmemex.spawners.core.json.ClickEvent;
import be.telmemex.spawners.core.json.HoverEvent;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;
import be.telmemex.spawners.core.json.StyleRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandDispatcher extends CommandHandler {

    protected List<CommandNode> subCommands = new ArrayList<>();
    /**
     * Maps an alias label to the label it stands for, and is read by onTabComplete before the
     * command is looked up.
     */
    protected Map<String, String> aliases2 = new HashMap<>();

    /**
     * Handed to each CommandThread so it can schedule its notice and timeout tasks, and used by
     * subclasses when printing help.
     */
    protected JavaPlugin plugin2;
    protected BaseMessenger messages;

    protected StyleRegistry styleRegistry = new StyleRegistry();

    public CommandDispatcher(JavaPlugin plugin, BaseMessenger messages) {
        super(plugin, messages);
        this.plugin2 = plugin;
        this.messages = messages;
    }

    @Override
    public void execute(CommandSender sender, CommandNode command, ArgumentReader arguments) {
        AccessResult result = command.checkPermission(sender);
        if (!result.isAllowed()) {
            // A message supplied by the permission check wins; otherwise the translated
            // "NoPermission" text is used, and noPermissionMessage only when no translation
            // exists.
            if (result.getMessage().isPresent()) {
                messages.sendColored(sender, result.getMessage().get());
            } else {
                String transText = messages.translateColored("NoPermission");
                if (transText == null) {
                    messages.sendColored(sender, noPermissionMessage);
                } else {
                    messages.sendColored(sender, transText);
                }
            }
            return;
        }

        if (!isDeveloperAllowed(command, sender)) {
            messages.sendColored(sender, JSONColor.RED.getSequence() + "This command can only be used by the developer!");
            return;
        }

        if (command.getClass().isAnnotationPresent(Beta.class)) {
            messages.sendColored(sender, ChatColor.BOLD + "" + ChatColor.UNDERLINE + ChatColor.RED + ">> Beta command <<");
        }

        Argument[] expectedArguments = command.getArguments(sender);

        if (expectedArguments.length > 0) {
            // "help" is taken as a help request only for commands that take arguments, so a
            // command with no arguments never intercepts it.
            if (arguments.peek().isPresent() && arguments.peek().get().equalsIgnoreCase("help")) {

                boolean helpIsInput = false;
                try {
                    // Tries to parse "help" as the first argument on a reader of its own; a
                    // non-null value means "help" is real input, for example a name, and normal
                    // parsing goes ahead.
                    if (expectedArguments[0].parse(sender, new ArgumentReader("help")) != null) {
                        helpIsInput = true;
                    }
                } catch (CommandException ignore) {
                }

                if (!helpIsInput) {
                    // The page comes from whatever token peekAt(2) yields; when that is absent or
                    // not an integer, page stays 1.
                    OptionalValue opage = arguments.peekAt(2);
                    int page = 1;
                    try {
                        if (opage.isPresent()) {
                            page = Integer.parseInt((String) opage.get());
                        }
                    } catch (NumberFormatException ignore) {
                    }
                    sendHelpPage(command, sender, page);
                    return;
                }
            }
        }

        // Keyed by argument index, each entry holds the failure message and detail strings, used
        // later to colour and describe that argument in the usage line.
        Map<Integer, Pair<OptionalValue<String>, OptionalValue<String[]>>> failedArgIndexes = new HashMap<>();
        ArgumentContext argContext = new ArgumentContext();
        int i = 0;
        // Every expected argument is visited even after a failure, so the usage line can mark all
        // bad arguments at once rather than only the first.
        while (expectedArguments.length > i) {
            if (arguments.hasNext()) {
                try {
                    // Optional arguments use tryParse and are stored only when a value comes back,
                    // so they are left out of argContext instead of being stored as null.
                    if (expectedArguments[i].isOptional(sender)) {
                        OptionalValue value = expectedArguments[i].tryParse(sender, arguments);
                        if (value.isPresent()) {
                            argContext.put(expectedArguments[i].getName(), value.get());
                        }
                    } else {
                        argContext.put(expectedArguments[i].getName(), expectedArguments[i].parse(sender, arguments));
                    }
                } catch (CommandException e) {
                    failedArgIndexes.put(i, new Pair<>(e.getMessageOptional(), e.getDetails()));
                }
            } else if (!expectedArguments[i].isOptional(sender)) {
                failedArgIndexes.put(i, new Pair<>(new OptionalValue<>("Missing"), OptionalValue.empty()));
            }
            i++;
        }
        if (failedArgIndexes.size() > 0) {
            // A ParentCommand gets page 1 of its help instead of a usage line, since its
            // sub-commands are what the sender needs to see.
            if (command instanceof ParentCommand) {
                sendHelpPage(command, sender, 1);
                return;
            }

            OptionalValue<CommandNode> parent = command.getParent();
            // Parent literals are collected from the nearest parent up to the root, then reversed
            // so the path reads from the root down.
            List<LiteralArgument> parentLiterals = new LinkedList<>();
            while (parent.isPresent()) {
                parentLiterals.add(parent.get().getLiteral());
                parent = parent.get().getParent();
            }
            Collections.reverse(parentLiterals);
            JSONChatBuilder message = new JSONChatBuilder();
            StringBuilder usage = new StringBuilder("/");
            {
                JSONMessage part;
                // Builds both the plain path and one green part per literal; with parents a and b,
                // usage becomes "/a b" and the parts are "/a" and " b", each click suggesting the
                // path up to and including itself.
                for (int j = 0; j < parentLiterals.size(); j++) {
                    LiteralArgument arg = parentLiterals.get(j);
                    usage.append(arg.getName());
                    if (j < parentLiterals.size() - 1) {
                        usage.append(" ");
                    }

                    if (!message.getLastMessage().isPresent()) {
                        part = new JSONMessage("/" + arg.getName());
                    } else {
                        part = new JSONMessage(" " + arg.getName());
                    }

                    part.setClickEvent(new ClickEvent(usage.toString(), ClickEvent.ClickAction.SUGGEST_COMMAND)).setColor(JSONColor.GREEN);
                    OptionalValue<HoverEvent> hover = buildAliasesHover(arg);
                    if (hover.isPresent()) {
                        part.setHoverEvent(hover.get());
                    }
                    message.append(part);
                }
            }

            JSONMessage part;
            ClickEvent suggestCommand;

            // Without parents the command is the root and gets the leading slash; otherwise it is
            // appended after the parent path with a space.
            if (parentLiterals.size() == 0) {
                suggestCommand = new ClickEvent("/" + command.getLiteral().getName(), ClickEvent.ClickAction.SUGGEST_COMMAND);
                part = new JSONMessage("/" + command.getLiteral().getName());
            } else {
                suggestCommand = new ClickEvent(usage.toString() + " " + command.getLiteral().getName(), ClickEvent.ClickAction.SUGGEST_COMMAND);
                part = new JSONMessage(" " + command.getLiteral().getName());
            }
            part.setColor(JSONColor.GREEN).setClickEvent(suggestCommand);
            OptionalValue<HoverEvent> hover = buildAliasesHover(command.getLiteral());
            if (hover.isPresent()) {
                part.setHoverEvent(hover.get());
            }
            message.append(part);
            // Each argument is shown as " <name>"; parsed or skipped ones are green with an "Ok"
            // hover, failed ones are bold red with the failure reason as hover text.
            for (int j = 0; j < expectedArguments.length; j++) {
                part = new JSONMessage(" <" + expectedArguments[j].getName() + '>');
                if (!failedArgIndexes.containsKey(j)) {
                    part.setColor(JSONColor.GREEN);
                    part.setHoverEvent(new HoverEvent(ChatColor.YELLOW.toString() + "Ok", HoverEvent.HoverAction.SHOW_TEXT));
                } else {
                    Pair<OptionalValue<String>, OptionalValue<String[]>> failed = failedArgIndexes.get(j);
                    part.setColor(JSONColor.RED).addEffects(ChatFormat.BOLD);
                    StringBuilder hoverMsgBuilder = new StringBuilder(ChatColor.YELLOW.toString());
                    if (failed.getFirst().isPresent()) {
                        hoverMsgBuilder.append(failed.getFirst().get());
                    } else {
                        hoverMsgBuilder.append("Encountered an issue with this argument.");
                    }
                    // Detail strings are joined with spaces inside parentheses after the message,
                    // so details ["x", "y"] give "... (x y)"; an empty array adds nothing.
                    if (failed.getSecond().isPresent() && failedArgIndexes.get(j).getSecond().get().length > 0) {
                        hoverMsgBuilder.append(" (");
                        for (int k = 0; k < failed.getSecond().get().length; k++) {
                            hoverMsgBuilder.append(failed.getSecond().get()[k]);
                            if (k < failed.getSecond().get().length - 1) {
                                hoverMsgBuilder.append(' ');
                            }
                        }
                        hoverMsgBuilder.append(')');
                    }

                    part.setHoverEvent(new HoverEvent(hoverMsgBuilder.toString(), HoverEvent.HoverAction.SHOW_TEXT));
                }
                // Every argument part suggests only the command path on click, so the sender
                // retypes the arguments.
                message.append(part.setClickEvent(suggestCommand));
            }
            // The translated "CorrectUsage" header is used when present, with a red English
            // fallback, and is sent before the clickable line.
            String transText = messages.translateColored("CorrectUsage");
            if (transText == null) {
                messages.sendColored(sender, JSONColor.RED.getSequence() + "Correct usage:");
            } else {
                messages.sendColored(sender, transText);
            }
            messages.sendComponent(sender, message);
            return;
        }

        // execute returns as soon as the thread starts; the result is handled later from that
        // thread through the callback.
        new CommandThread(plugin2, sender, command, argContext, new ResultCallback() {
            @Override
            public void accept(CommandSender sender, CommandNode command, CommandResult result) {
                handleResult(result, sender, command);
            }
        }).start();
    }

    @Override
    public List<String> completeArguments(CommandSender sender, CommandNode command, ArgumentReader reader) {
        int i = 0;
        Argument[] arguments = command.getArguments(sender);
        OptionalValue<String> current;
        // Advances through the tokens, counting which argument the current token belongs to and
        // stopping at the last argument index. With three arguments and tokens ["a", "b"], current
        // ends as "b" and i as 1.
        for (current = reader.next(); reader.hasNext() && i < arguments.length - 1; current = reader.next()) {
            i++;
        }
        // With no tokens at all current is empty, and no suggestions are returned.
        if (current.isPresent()) {
            // Only possible when the command takes no arguments, because otherwise the loop never
            // lets i pass arguments.length - 1.
            if (i >= arguments.length) {
                return new ArrayList<>();
            }
            OptionalValue<List<String>> options = arguments[i].complete(sender, current.get());
            if (options.isPresent()) {
                return options.get();
            } else {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> onTabComplete(final CommandSender sender, final Command command, String label, final String[] arguments) {
        // Aliases are resolved to their stored label first so that findCommand looks up the target
        // command by that label.
        if (aliases2.containsKey(label)) {
            label = aliases2.get(label);
        }
        ArgumentReader reader = new ArgumentReader(arguments);
        OptionalValue<CommandNode> oCommand = findCommand(label, reader);
        if (oCommand.isPresent()) {
            // The same reader is passed on, so completion continues from wherever findCommand left
            // it.
            return completeArguments(sender, oCommand.get(), reader);
        } else {
            return new LinkedList<>();
        }
    }

}
