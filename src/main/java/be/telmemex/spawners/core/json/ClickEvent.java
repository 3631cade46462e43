/*
 * Holds a click action and its string value, and converts them to and from a JSON object with
 * "action" and "value" keys. The JSON constructor checks both keys and matches the action name
 * ignoring case. toJSON writes the action name in lower case, so an event read from JSON and
 * written back keeps its action.
 */
package be.telmemex.spawners.core.json;

import org.json.simple.JSONObject;

public class ClickEvent {

    public static final String KEY = "clickEvent";
    private String value;
    private ClickAction action;

    public ClickEvent(String value, ClickAction action) {
        this.value = value;
        this.action = action;
    }

    /**
     * Throws IllegalArgumentException when either key is missing or not a string, or when the
     * action names no ClickAction; "run_command" and "RUN_COMMAND" both resolve to RUN_COMMAND.
     */
    public ClickEvent(JSONObject json) throws IllegalArgumentException {
        Object obj = json.get("value");
        if (!(obj instanceof String))
            throw new IllegalArgumentException("The JSON object does not contain the key \"value\" for " + json.toJSONString());

        this.value = (String) json.get("value");

        obj = json.get("action");
        if (!(obj instanceof String))
            throw new IllegalArgumentException("The JSON object does not contain the key \"action\" for the clickEvent");

        ClickAction action = parseAction((String) json.get("action"));
        if (action == null)
            throw new IllegalArgumentException("The JSON object key \"action\" for the clickEvent does not have a correct value");

        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public ClickEvent setValue(String value) {
        this.value = value;

        return this;
    }

    public ClickAction getAction() {
        return action;
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        // Lower-casing turns OPEN_URL into "open_url", which parseAction reads back because it
        // ignores case.
        object.put("action", action.toString().toLowerCase());
        object.put("value", value);

        return object;
    }

    private ClickAction parseAction(String action) {
        for (ClickAction a : ClickAction.all()) {
            if (a.toString().equalsIgnoreCase(action))
                return a;
        }

        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("JSONClick{");
        sb.append("text='").append(value).append('\'');
        sb.append(", type=").append(action);
        sb.append('}');
        return sb.toString();
    }

    public enum ClickAction {
        RUN_COMMAND,
        SUGGEST_COMMAND,
        OPEN_URL,
        CHANGE_PAGE
        ;

        public static ClickAction[] all() {
            return values().clone();
        }

        /**
         * Parse the input string into a type. If the type doesn't exist throw an error.
         *
         * @param input The input string to parse
         * @return The parsed type
         * @throws IllegalArgumentException If the type isn't found.
         */
        public static ClickAction parse(String input) {
            // Unlike the JSON constructor's lookup this is case-sensitive, so "run_command" throws
            // while "RUN_COMMAND" succeeds.
            return Enum.valueOf(ClickAction.class, input);
        }
    }

}
