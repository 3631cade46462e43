/*
 * Routes Bukkit command and tab-completion calls through a tree of command nodes. The label, after
 * the alias map, picks a registered root by its literal's aliases. findCommand then descends into
 * ParentCommand children while the next token names a child, consuming those tokens. execute
 * checks permission and developer access, parses the remaining tokens into an ArgumentContext, and
 * then does one of three things: runs the node, shows a paged help list for a parent, or sends a
 * clickable usage line marking which arguments failed. Usage lines are styled through named
 * StyleRegistry entries set up in the constructor, and handleResult turns a node's CommandResult
 * into messages.
 */
package be.telmemex.spawners.core.command.dispatch;

import be.telmemex.spawners.core.chat.BaseMessenger;
import be.telmemex.spawners.core.command.AccessResult;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.annotation.Beta;
import be.telmemex.spawners.core.command.annotation.DeveloperOnly;
import be.telmemex.spawners.core.command.argument.Argument;
import be.telmemex.spawners.core.command.argument.LiteralArgument;
import be.telmemex.spawners.core.command.exception.CommandException;
import be.telmemex.spawners.core.command.node.CommandNode;
import be.telmemex.spawners.core.command.node.ParentCommand;
import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.util.Pair;
import be.telmemex.spawners.core.json.ChatBuilder;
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
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandHandler implements CommandService, CommandExecutor, TabCompleter {

    /**
     * Last-resort denial text, used when the messenger has no "NoPermission" translation
     * (translateColored returns null) and when a help page has nothing the sender may see.
     */
    protected static final String noPermissionMessage = ChatColor.RED + "You have no permissions to use this";
    /**
     * Fallback for the PLAYER_ONLY result when the messenger has no "PlayerOnly" translation.
     */
    public static final String playerOnlyMessage = ChatColor.RED + "This is a player only command";

    /**
     * Root nodes in registration order; findCommand scans them in this order, so the first root
     * whose literal lists the label wins.
     */
    protected List<CommandNode> commands = new ArrayList<>();
    /**
     * Label remapping applied by onCommand and onTabComplete before findCommand runs.
     */
    protected Map<String, String> aliases = new HashMap<>();

    protected JavaPlugin plugin;
    protected BaseMessenger messenger;

    // Accounts allowed to use developer-only commands
    protected List<UUID> developerIds = new ArrayList<UUID>() {
        {
            this.add(UUID.fromString("00000000-0000-0000-0000-000000000001"));
            this.add(UUID.fromString("00000000-0000-0000-0000-000000000002"));
        }
    };

    /**
     * Style keys that buildUsage passes to ChatBuilder.append select their colour and formats from
     * this registry.
     */
    protected StyleRegistry styles = new StyleRegistry();

    public CommandHandler(JavaPlugin plugin, BaseMessenger messenger) {
        this.plugin = plugin;
        this.messenger = messenger;

        // "/" is a segment with no trailing space, so the slash sits directly against the command
        // name.
        styles.getOrCreateSegment("/")
                .setColor(JSONColor.BLUE).disableSpaceAfter();
        styles.getOrCreateSegment("command")
                .setColor(JSONColor.BLUE).setFormats();
        styles.getOrCreateSegment("parent")
                .setColor(JSONColor.DARK_AQUA).setFormats();
        styles.getOrCreateSegment("args")
                .setColor(JSONColor.DARK_AQUA);

        styles.getOrCreateLine("beta-[")
                .setColor(JSONColor.WHITE).setFormats();
        styles.getOrCreateLine("beta-text")
                .setColor(JSONColor.RED).setFormats(ChatFormat.BOLD, ChatFormat.UNDERLINED);
        styles.getOrCreateLine("beta-]")
                .setColor(JSONColor.WHITE).setFormats().isStrict();

        styles.getOrCreateLine("description")
                .setColor(JSONColor.GREEN).isStrict();

        styles.getOrCreateLine("permission-prefix")
                .setColor(JSONColor.BLUE).setFormats();
        styles.getOrCreateLine("permission")
                .setColor(JSONColor.AQUA).setFormats();
    }

    @Override
    public void addStyles(StyleRegistry registry) {
        // Only the given registry's segments are copied, and an entry with a key that already
        // exists replaces the handler's own style for that key.
        for (Map.Entry<String, StyleRegistry.StyleSegment> entry : registry.getSegments().entrySet()) {
            styles.putSegment(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Called by bukkit to review a possible command
     */
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // Lookup uses the remapped label, so an alias entry can point an incoming label at another
        // root's name.
        if (aliases.containsKey(label)) {
            label = aliases.get(label);
        }
        // The reader is shared with execute: findCommand consumes the subcommand tokens, so
        // execute sees only the node's own arguments.
        ArgumentReader reader = new ArgumentReader(args);

        OptionalValue<CommandNode> result = findCommand(label, reader);
        if (result.isPresent()) {
            execute(sender, result.get(), reader);
            // Returning true tells Bukkit the command was handled. With false, Bukkit sends the
            // usage text declared for the command in plugin.yml.
            return true;
        }

        return false;
    }

    public void registerCommand(CommandNode command) {
        // Registering the same node twice is a no-op (List.contains uses equals).
        if (commands.contains(command)) return;

        LiteralArgument literal = command.getLiteral();

        // plugin.getCommand returns null for a name that plugin.yml does not declare, so every
        // name and alias of a root literal must be declared there.
        plugin.getCommand(literal.getName()).setExecutor(this);
        for (String alias : literal.getAliases()) {
            plugin.getCommand(alias).setExecutor(this);
            plugin.getCommand(alias).setTabCompleter(this);
        }

        commands.add(command);
    }

    /**
     * Only leaf usages the sender may run are listed; an empty list means nothing under this node
     * is usable by them.
     */
    public void sendHelpPage(CommandNode command, CommandSender sender, int page) {
        List<JSONChatBuilder> usages = collectUsages(command, sender);
        if (usages.size() == 0) {
            messenger.sendRaw(sender, noPermissionMessage);
            return;
        }

        messenger.sendRaw(sender, "&b&l=======> &2&l" + plugin.getName() + "&b&l <=======");

        // Pages hold 8 lines and are 1-based, and a page below 1 is treated as 1. Example: with 20
        // usages, page 2 gives pageIndex 1, prints indices 8 to 15, and then prompts for page 3
        // because 16 < 20. With 17 usages, 17 - 16 == 1, so the single leftover usage is printed
        // instead of a prompt. A page past the end prints only the header.
        double pageSize = 8.0;
        int pageIndex = page - 1;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        for (int i = (int) (pageIndex * pageSize); i < ((int) ((pageIndex + 1) * pageSize) < usages.size() ? (int) ((pageIndex + 1) * pageSize) : usages.size()); i++) {
            messenger.sendRaw(sender, usages.get(i).toPlainText());
        }
        if (usages.size() - (int) ((pageIndex + 1) * pageSize) == 1) {
            messenger.sendRaw(sender, usages.get(usages.size() - 1).toPlainText());
        } else if ((int) ((pageIndex + 1) * pageSize) < usages.size()) {
            // In this class the next-page prompt is plain text; FancyCommandHandler makes it
            // clickable.
            messenger.sendRaw(sender, ChatColor.YELLOW + "/" + getPath(command) + " help " + (pageIndex + 2));
        }
    }

    /**
     * The command's literals from the root down, e.g. "spawner give", for a help link that runs it.
     */
    protected String getPath(CommandNode command) {
        String path = command.getLiteral().getName();
        // Each ancestor's name is prepended, so the root ends up first.
        for (OptionalValue<CommandNode> parent = command.getParent(); parent.isPresent(); parent = parent.get().getParent()) {
            path = parent.get().getLiteral().getName() + " " + path;
        }
        return path;
    }

    public void sendUsage(CommandSender sender, CommandNode command) {
        messenger.sendComponent(sender, buildUsage(sender, command));
    }

    /**
     * Goes through the whole tree of children from this command to collect usages, being aware of permissions
     */
    public List<JSONChatBuilder> collectUsages(CommandNode command, CommandSender sender) {
        List<JSONChatBuilder> list = new ArrayList<>();
        // A refused node returns an empty list before recursing, which prunes its whole subtree
        // from help pages.
        if (command.isPlayerOnly(sender) || !command.checkPermission(sender).isAllowed() || !isDeveloperAllowed(command, sender)) {
            return list;
        }

        // Parent nodes contribute no line of their own; only leaves produce usage lines.
        if (command instanceof ParentCommand) {
            for (CommandNode child : ((ParentCommand) command).getChildren()) {
                list.addAll(collectUsages(child, sender));
            }
        } else {
            // Hidden leaves are listed only for Player senders; the console and other senders
            // never see them.
            if (command.isHidden()) {
                if (sender instanceof Player) {
                    list.add(buildUsage(sender, command));
                }
            } else {
                list.add(buildUsage(sender, command));
            }
        }

        return list;
    }

    /**
     * Builds a styled text for the usage of the given command, being aware of parents, and adds permission, description and arguments
     */
    public JSONChatBuilder buildUsage(CommandSender sender, CommandNode command) {
        // Each append names a style key, and ChatBuilder looks that key up in the handler's
        // styles.
        ChatBuilder chat = new ChatBuilder(styles);
        chat.append("/", "/");

        // Ancestors are gathered nearest first and then reversed, so the root literal comes first.
        OptionalValue<CommandNode> parentOpt = command.getParent();
        List<LiteralArgument> literals = new LinkedList<>();
        while (parentOpt.isPresent()) {
            literals.add(parentOpt.get().getLiteral());
            parentOpt = parentOpt.get().getParent();
        }
        Collections.reverse(literals);

        StringBuilder builder = new StringBuilder("/");

        boolean first = true;

        // Permission for op
        if (sender.isOp()) {
            chat.append("permission-prefix", "Permission: ");
            if (command.getPermissions().getPrimary().isPresent()) {
                chat.append("permission", command.getPermissions().getPrimary().get());
            } else {
                chat.append("permission", "None");
            }
        }

        //Parent commands
        for (int i = 0; i < literals.size(); i++) {
            LiteralArgument literal = literals.get(i);
            builder.append(literal.getName());
            if (i < literals.size() - 1) {
                builder.append(" ");
            }

            // A literal's own usage component, when present, replaces its plain name.
            OptionalValue<JSONChatBuilder> usage = literal.usageComponent(sender);

            JSONChatBuilder usageChat;
            if (usage.isPresent()) {
                usageChat = usage.get();
            } else {
                usageChat = new JSONChatBuilder(new JSONMessage(literal.getName()));
            }

            // The root ancestor is styled as "command" and deeper ancestors as "parent".
            if (first) {
                chat.append("command", usageChat);
            } else {
                chat.append("parent", usageChat);
            }

            first = false;
        }

        //Current command
        String key;
        // The node itself takes the "command" style only when it is a root; under a parent it is
        // styled "parent".
        if (literals.size() == 0) {
            key = "command";
        } else {
            key = "parent";
        }

        OptionalValue<JSONChatBuilder> commandUsage = command.getLiteral().usageComponent(sender);
        if (commandUsage.isPresent()) {
            chat.append(key, commandUsage.get());
        } else {
            chat.append(key, command.getLiteral().getName());
        }

        //Argumnets
        for (Argument argument : command.getArguments(sender)) {
            OptionalValue<JSONChatBuilder> argUsage = argument.usageComponent(sender);
            if (argUsage.isPresent()) {
                chat.append("args", argUsage.get());
            } else {
                chat.append("args", "<" + argument.getName() + ">");
            }
        }

        //Description
        OptionalValue<JSONChatBuilder> description = command.getDescription(sender);
        if (description.isPresent()) {
            chat.append("description", description.get());
        }

        //Beta
        if (command.getClass().isAnnotationPresent(Beta.class)) {
            chat.append("-", "-");
        }

        //Beta
        if (command.getClass().isAnnotationPresent(Beta.class)) {
            // Beta nodes get a "[Beta]" tag after the description.
            chat.append("beta-[", "[");
            chat.append("beta-text", "Beta");
            chat.append("beta-]", "]");
        }

        return chat.build();
    }

    /**
     * Performs the command and takes care of the result
     */
    public void execute(CommandSender sender, CommandNode command, ArgumentReader reader) {
        // Checks run in a fixed order: permission, then developer access, then the beta notice,
        // then argument parsing. Each refusal returns before any token is parsed.
        AccessResult access = command.checkPermission(sender);
        if (!access.isAllowed()) {
            // The AccessResult's own message takes precedence, then the translated "NoPermission",
            // then the built-in text.
            if (access.getMessage().isPresent()) {
                messenger.sendRaw(sender, access.getMessage().get());
            } else {
                String s = messenger.translateColored("NoPermission");
                if (s == null) {
                    messenger.sendRaw(sender, noPermissionMessage);
                } else {
                    messenger.sendRaw(sender, s);
                }
            }
            return;
        }

        if (!isDeveloperAllowed(command, sender)) {
            messenger.sendRaw(sender, JSONColor.RED.getSequence() + "This command can only be used by the developer!");
            return;
        }

        if (command.getClass().isAnnotationPresent(Beta.class)) {
            messenger.sendRaw(sender, ChatColor.BOLD + "" + ChatColor.UNDERLINE + ChatColor.RED + ">> Beta command <<");
        }

        Argument[] arguments = command.getArguments(sender);
        // Failures are keyed by argument index. Each pair holds the exception's optional message
        // and its optional detail strings.
        Map<Integer, Pair<OptionalValue<String>, OptionalValue<String[]>>> failures = new HashMap<>();

        ArgumentContext context = new ArgumentContext();
        // Arguments are read in declaration order. Tokens left over after the last argument are
        // not checked.
        for (int i = 0; arguments.length > i; i++) {
            if (reader.hasNext()) {
                try {
                    // An optional argument uses tryParse, and an empty result leaves its name
                    // absent from the context. A required argument uses parse, and a
                    // CommandException from either path is recorded without stopping the loop.
                    if (arguments[i].isOptional(sender)) {
                        OptionalValue optional = arguments[i].tryParse(sender, reader);
                        if (optional.isPresent()) {
                            context.put(arguments[i].getName(), optional.get());
                        }
                    } else {
                        context.put(arguments[i].getName(), arguments[i].parse(sender, reader));
                    }
                } catch (CommandException exception) {
                    failures.put(i, new Pair<>(exception.getMessageOptional(), exception.getDetails()));
                }
            } else if (!arguments[i].isOptional(sender)) { // If there is no next, but the indexed argument isn't optional
                failures.put(i, new Pair<>(new OptionalValue("Missing"), OptionalValue.empty())); // We missed arguments
            }
        }

        if (failures.size() > 0) {
            // A parent command that reaches here had no matching subcommand. It shows its help
            // page instead of a usage line. Its argument read the first token, so the page is the next.
            if (command instanceof ParentCommand) {
                OptionalValue<String> pageArg = reader.peekAt(1);

                // A missing or non-numeric token leaves the page at 1.
                int page = 1;
                try {
                    if (pageArg.isPresent()) {
                        page = Integer.parseInt(pageArg.get());
                    }
                } catch (NumberFormatException e) {
                }
                sendHelpPage(command, sender, page);
                return;
            }

            // Builds a clickable usage line. Each ancestor is green and suggests the path up to
            // itself, and it shows the literal's aliases on hover.
            OptionalValue<CommandNode> parent = command.getParent();
            List<LiteralArgument> literals = new LinkedList<>();
            while (parent.isPresent()) {
                literals.add(parent.get().getLiteral());
                parent = parent.get().getParent();
            }
            Collections.reverse(literals);

            JSONChatBuilder usage = new JSONChatBuilder();
            StringBuilder builder = new StringBuilder("/");
            for (int i = 0; i < literals.size(); i++) {
                LiteralArgument literal = literals.get(i);
                builder.append(literal.getName());
                if (i < literals.size() - 1) {
                    builder.append(" ");
                }

                JSONMessage message;

                // Only the first piece carries the leading "/"; later pieces start with a space.
                if (!usage.getLastMessage().isPresent()) {
                    message = new JSONMessage("/" + literal.getName());
                } else {
                    message = new JSONMessage(" " + literal.getName());
                }
                message.setClickEvent(new ClickEvent(builder.toString(), ClickEvent.ClickAction.SUGGEST_COMMAND)).setColor(JSONColor.GREEN);

                OptionalValue<HoverEvent> aliases = buildAliasesHover(literal);
                if (aliases.isPresent()) {
                    message.setHoverEvent(aliases.get());
                }

                usage.append(message);
            }

            ClickEvent suggest;
            JSONMessage root;
            // The node's own piece suggests the full path, e.g. "/spawner give" under a "spawner"
            // root, or just "/name" for a root.
            if (literals.size() == 0) {
                suggest = new ClickEvent("/" + command.getLiteral().getName(), ClickEvent.ClickAction.SUGGEST_COMMAND);
                root = new JSONMessage("/" + command.getLiteral().getName());
            } else {
                suggest = new ClickEvent(builder.toString() + " " + command.getLiteral().getName(), ClickEvent.ClickAction.SUGGEST_COMMAND);
                root = new JSONMessage(" " + command.getLiteral().getName());
            }


            root.setColor(JSONColor.GREEN)
                    .setClickEvent(suggest);

            OptionalValue<HoverEvent> aliases = buildAliasesHover(command.getLiteral());
            if (aliases.isPresent()) {
                root.setHoverEvent(aliases.get());
            }
            usage.append(root);

            // Each declared argument becomes " <name>". One that parsed is green with an "Ok"
            // hover. One that failed is bold red, and its hover shows the message or a generic
            // line plus any details joined by spaces in parentheses, e.g. {"a","b"} gives " (a
            // b)". Clicking any argument suggests the command path.
            for (int i = 0; i < arguments.length; i++) {
                JSONMessage argument = new JSONMessage(" <" + arguments[i].getName() + '>');
                if (!failures.containsKey(i)) {
                    argument.setColor(JSONColor.GREEN);
                    argument.setHoverEvent(new HoverEvent(ChatColor.YELLOW.toString() + "Ok", HoverEvent.HoverAction.SHOW_TEXT));
                } else {
                    Pair<OptionalValue<String>, OptionalValue<String[]>> failure = failures.get(i);

                    argument.setColor(JSONColor.RED)
                            .addEffects(ChatFormat.BOLD);

                    StringBuilder hoverBuilder = new StringBuilder(ChatColor.YELLOW.toString());
                    if (failure.getFirst().isPresent()) {
                        hoverBuilder.append(failure.getFirst().get());
                    } else {
                        hoverBuilder.append("Encountered an issue with this argument.");
                    }

                    if (failure.getSecond().isPresent() && failures.get(i).getSecond().get().length > 0) {
                        hoverBuilder.append(" (");
                        for (int j = 0; j < failure.getSecond().get().length; j++) {
                            hoverBuilder.append(failure.getSecond().get()[j]);
                            if (j < failure.getSecond().get().length - 1) {
                                hoverBuilder.append(' ');
                            }
                        }
                        hoverBuilder.append(')');
                    }

                    argument.setHoverEvent(new HoverEvent(hoverBuilder.toString(), HoverEvent.HoverAction.SHOW_TEXT));
                }

                usage.append(argument.setClickEvent(suggest));
            }

            // A heading line comes first, from the translated "CorrectUsage" or a red default,
            // followed by the usage component.
            String s = messenger.translateColored("CorrectUsage");
            if (s == null) {
                messenger.sendRaw(sender, JSONColor.RED.getSequence() + "Correct usage:");
            } else {
                messenger.sendRaw(sender, s);
            }
            messenger.sendComponent(sender, usage);

            return;
        }

        CommandResult result;
        // Players go to the Player overload and every other sender to the CommandSender overload;
        // each node decides what each overload does.
        if (sender instanceof Player) {
            result = command.execute((Player) sender, context);
        } else {
            result = command.execute(sender, context);
        }

        // A null result means the node has already sent everything it wants to.
        if (result != null) {
            handleResult(result, sender, command);
        }
    }

    /**
     * WRONG_USAGE prefers the result's text, then its JSON, then a generated usage line. Here
     * JSON_MESSAGE is flattened to plain text.
     */
    protected void handleResult(CommandResult result, CommandSender sender, CommandNode command) {
        switch (result.type) {
            case NO_PERMISSION:
                String noPermissionText = messenger.translateColored("NoPermission");
                if (noPermissionText == null) {
                    messenger.sendRaw(sender, noPermissionMessage);
                } else {
                    messenger.sendRaw(sender, noPermissionText);
                }
                break;
            case RAW_MESSAGE:
                messenger.sendRaw(sender, result.text);
                break;
            case JSON_MESSAGE:
                messenger.sendRaw(sender, result.json.toPlainText());
                break;
            case PLAYER_ONLY:
                String playerOnlyText = messenger.translateColored("PlayerOnly");
                if (playerOnlyText == null) {
                    messenger.sendRaw(sender, playerOnlyMessage);
                } else {
                    messenger.sendRaw(sender, playerOnlyText);
                }
                break;
            case WRONG_USAGE:
                String correctUsageText = messenger.translateColored("CorrectUsage");
                if (correctUsageText == null) {
                    messenger.sendRaw(sender, JSONColor.RED.getSequence() + "Correct usage:");
                } else {
                    messenger.sendRaw(sender, correctUsageText);
                }
                if (result.text != null) {
                    messenger.sendRaw(sender, result.text);
                } else if (result.json != null) {
                    messenger.sendComponent(sender, result.json);
                } else {
                    sendUsage(sender, command);
                }
                break;
            case COMPLETED:
                sender.sendMessage(ChatColor.GREEN + "Command completed");
                break;
            default:
                break;
        }
    }

    /**
     * Performs the completion of the arguments
     */
    public List<String> completeArguments(CommandSender sender, CommandNode command, ArgumentReader reader) {
        // The first token is taken, then the reader advances while tokens remain and index is
        // below the last argument, so index stops on the argument the last read token belongs to.
        // Example: with 2 arguments and tokens "a","b","c", index ends at 1 and "b" is completed.
        // With 0 arguments, index 0 fails the bound check below and the result is empty.
        int index = 0;
        Argument[] arguments = command.getArguments(sender);
        OptionalValue<String> current = reader.next();
        while (reader.hasNext() && index < arguments.length - 1) {
            index++;
            current = reader.next();
        }

        // With no tokens left after the subcommands there is nothing to complete, so the result is
        // an empty list.
        if (current.isPresent()) {
            if (index >= arguments.length) return new ArrayList<>();

            OptionalValue<List<String>> completions = arguments[index].complete(sender, current.get());
            if (completions.isPresent()) {
                return completions.get();
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Called by bukkit if the sender presses TAB while being busy typing in the command and suggests completions
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // Resolution matches onCommand, so subcommand tokens are consumed and completion starts at
        // the node's own arguments. An unknown label yields an empty list, which shows no
        // suggestions.
        if (aliases.containsKey(label)) {
            label = aliases.get(label);
        }
        ArgumentReader reader = new ArgumentReader(args);

        OptionalValue<CommandNode> result = findCommand(label, reader);
        if (result.isPresent()) {
            return completeArguments(sender, result.get(), reader);
        } else {
            return new LinkedList<>();
        }
    }


    /**
     * A hover is built only when the literal has more than one alias. Example: ["spawner","sp"]
     * gives "Aliases: spawner, sp", and a single alias gives no hover.
     */
    protected OptionalValue<HoverEvent> buildAliasesHover(LiteralArgument literal) {
        if (literal.getAliases().size() > 1) {
            StringBuilder builder = new StringBuilder(ChatColor.GOLD + "Aliases: " + ChatColor.YELLOW);
            for (int i = 0; i < literal.getAliases().size(); i++) {
                builder.append(literal.getAliases().get(i));
                if (i < literal.getAliases().size() - 1) {
                    builder.append(", ");
                }
            }
            return new OptionalValue<>(new HoverEvent(builder.toString(), HoverEvent.HoverAction.SHOW_TEXT));
        } else {
            return OptionalValue.empty();
        }
    }

    /**
     * The label matches root aliases ignoring case, while child tokens match with case-sensitive
     * List.contains. The descent stops at the first token that names no child, leaving that token
     * unread, and the deepest matched node is returned. Example: "/spawner give Steve" resolves to
     * the give child with the reader at "Steve".
     */
    protected OptionalValue<CommandNode> findCommand(String label, ArgumentReader reader) {
        for (CommandNode command : commands) {
            for (String alias : command.getLiteral().getAliases()) {
                if (alias.equalsIgnoreCase(label)) {
                    if (command instanceof ParentCommand) {
                        while (command instanceof ParentCommand && reader.hasNext()) {
                            boolean matched = false;
                            String childName = reader.peek().get();
                            for (CommandNode child : ((ParentCommand) command).getChildren()) {
                                // If several children list the token, the last one in getChildren
                                // order is taken.
                                if (child.getLiteral().getAliases().contains(childName)) {
                                    matched = true;
                                    command = child;
                                }
                            }
                            if (!matched) {
                                break;
                            }
                            // The matched token is consumed only after a child is found; peek
                            // alone does not advance.
                            reader.next();
                        }
                    }
                    return new OptionalValue<>(command);
                }
            }
        }
        return OptionalValue.empty();
    }

    /**
     * Commands annotated with DeveloperOnly are allowed only for players whose UUID is in
     * developerIds. Non-player senders are refused. All other commands pass.
     */
    protected boolean isDeveloperAllowed(CommandNode command, CommandSender sender) {
        if (command.getClass().isAnnotationPresent(DeveloperOnly.class)) {
            if (sender instanceof Player) {
                return developerIds.contains(((Player) sender).getUniqueId());
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
