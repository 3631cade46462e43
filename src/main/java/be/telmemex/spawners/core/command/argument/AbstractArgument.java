/*
 * Base for command arguments that keeps a name and optional details and summary texts, and turns
 * them into a usage component with hover text. The name is wrapped in square brackets when the
 * argument is optional and in angle brackets otherwise. Here optionality comes only from the
 * bracketed flag, which subclasses may override.
 */
package be.telmemex.spawners.core.command.argument;

import be.telmemex.spawners.core.util.OptionalValue;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;

import org.bukkit.command.CommandSender;

public abstract class AbstractArgument<T> implements Argument<T> {

    protected String name;

    protected OptionalValue<String> details;
    protected OptionalValue<String> summary;
    private boolean bracketed = false;

    public AbstractArgument(String name) {
        this.name = name;
        this.details = OptionalValue.empty();
        this.summary = OptionalValue.empty();
    }

    public AbstractArgument(String name, String details) {
        this.name = name;
        this.setDetails(details);
        this.summary = OptionalValue.empty();
    }

    public AbstractArgument(String name, String details, String summary) {
        this.name = name;
        this.setDetails(details);
        this.setSummary(summary);
    }

    /**
     * The trailing newline makes the details start on their own line when usageComponent puts the
     * summary in front of them. A null summary throws at endsWith.
     */
    protected void setSummary(String summary) {
        if (!summary.endsWith("\n")) {
            summary = summary + "\n";
        }

        this.summary = new OptionalValue<>(summary);
    }

    /**
     * Puts a newline between parts unless the earlier part already ends with one, and never adds
     * one after the last part. Example: ("a", "b\n", "c") gives "a\nb\nc".
     */
    protected void setDetails(String... details) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < details.length; i++) {
            builder.append(details[i]);

            if (i < details.length - 1 && !details[i].endsWith("\n")) {
                builder.append("\n");
            }
        }

        this.details = new OptionalValue<>(builder.toString());
    }

    @Override
    public boolean isOptional(CommandSender sender) {
        return bracketed;
    }

    public AbstractArgument<T> setBracketed(boolean bracketed) {
        this.bracketed = bracketed;
        return this;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public OptionalValue<JSONChatBuilder> usageComponent(CommandSender sender) {
        JSONMessage component;

        if (this.isOptional(sender)) {
            component = new JSONMessage("[" + this.getName() + "]");
        } else {
            component = new JSONMessage("<" + this.getName() + ">");
        }

        // Sets a single hover text: summary followed by details when both exist, otherwise
        // whichever one is present. With neither, the component gets no hover.
        if (this.details.isPresent() || this.summary.isPresent()) {
            if (this.details.isPresent()) {
                if (this.summary.isPresent()) {
                    component.showText(this.summary.get() + this.details.get());
                } else {
                    component.showText(this.details.get());
                }
            } else {
                component.showText(this.summary.get());
            }
        }

        return new OptionalValue<>(new JSONChatBuilder(component));
    }
}
