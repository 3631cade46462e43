/*
 * Holds a hover action and its text, and converts them to and from a JSON object with "action" and
 * "value" keys. The text can be given whole, as lines joined with no separator, or taken from an
 * item's NBT JSON for SHOW_ITEM. The append and prepend methods edit it in place. Its '&' color
 * codes are translated only when toJSON runs.
 */
package be.telmemex.spawners.core.json;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.json.simple.JSONObject;

public class HoverEvent {

    public static final String KEY = "hoverEvent";
    private String text;
    private HoverAction action;

    public HoverEvent(String text, HoverAction action) {
        this.text = text;
        this.action = action;
    }

    public HoverEvent(List<String> lines, HoverAction action) {
        StringBuilder builder = new StringBuilder();
        // Lines are joined with no separator, so any line break must already be inside the
        // strings.
        for (String line : lines) {
            builder.append(line);
        }
        this.text = builder.toString();
        this.action = action;
    }

    public HoverEvent(String[] lines, HoverAction action) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line);
        }
        this.text = builder.toString();
        this.action = action;
    }

    public HoverEvent(ItemStack item) {
        this(new ItemNbt(item));
    }

    public HoverEvent(ItemNbt item) {
        this.action = HoverAction.SHOW_ITEM;
        // Every double quote is removed, so {"id":1} becomes {id:1} and the keys end up unquoted
        // inside the hover value string.
        this.text = item.toJSON().toJSONString().replace("\"", "");
    }

    /**
     * Throws IllegalArgumentException when either key is missing or not a string, or when the
     * action matches no HoverAction ignoring case.
     */
    public HoverEvent(JSONObject json) throws IllegalArgumentException {
        Object obj = json.get("value");
        if (!(obj instanceof String))
            throw new IllegalArgumentException("The JSON object does not contain the key \"value\" for " + json.toJSONString());

        this.text = (String) json.get("value");

        obj = json.get("action");
        if (!(obj instanceof String))
            throw new IllegalArgumentException("The JSON object does not contain the key \"action\" for the hoverEvent");

        HoverAction action = parseAction((String) json.get("action"));
        if (action == null)
            throw new IllegalArgumentException("The JSON object key \"action\" for the hoverEvent does not have a correct value");

        this.action = action;
    }

    public String getText() {
        return text;
    }

    public HoverEvent setText(String text) {
        this.text = text;

        return this;
    }

    public HoverEvent appendText(String text) {
        this.text += text;

        return this;
    }

    public HoverEvent appendLine(String text) {
        // Puts a line break before the new text, so the current text stays on the first line.
        this.text += '\n' + text;

        return this;
    }

    public HoverEvent prependText(String text) {
        this.text = text + this.text;

        return this;
    }

    // Net effect: puts the given line before the current text
    public HoverEvent prependLine(String text) {
        // Reversing both strings, joining them with a line break and reversing the result gives
        // text, then a line break, then the old text; for old "ab" and text "cd", "ba" + "\n" +
        // "dc" reversed is "cd\nab".
        this.text = new StringBuilder().append(this.text).reverse().toString();

        text = new StringBuilder().append(text).reverse().toString();
        this.text = new StringBuilder().append(this.text).append("\n").append(text).reverse().toString();

        return this;
    }

    public HoverAction getAction() {
        return action;
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        object.put("action", action.toString().toLowerCase());
        // The stored text keeps its '&' codes; they become section-sign codes only in the JSON
        // output.
        object.put("value", ChatColor.translateAlternateColorCodes('&', text));

        return object;
    }

    private HoverAction parseAction(String action) {
        for (HoverAction a : HoverAction.all()) {
            if (a.toString().equalsIgnoreCase(action))
                return a;
        }

        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("JSONHover{");
        sb.append("text='").append(text).append('\'');
        sb.append(", type=").append(action);
        sb.append('}');
        return sb.toString();
    }

    public enum HoverAction {
        SHOW_TEXT,
        SHOW_ITEM,
        SHOW_ENTITY,
        SHOW_ACHIEVEMENT
        ;

        public static HoverAction[] all() {
            return values().clone();
        }

        /**
         * Parse the input string into a type. If the type doesn't exist throw an error.
         *
         * @param input The input string to parse
         * @return The parsed type
         * @throws IllegalArgumentException If the type isn't found.
         */
        public static HoverAction parse(String input) {
            // Case-sensitive, unlike parseAction, which ignores case.
            return Enum.valueOf(HoverAction.class, input);
        }
    }

}
