/*
 * Holds one chat segment, made of its text, an optional colour, a list of format effects and
 * optional click and hover events, and converts it to and from a JSON object. The JSONObject
 * constructor reads the keys toJSON writes: "text", lowercase "color", one boolean key per effect
 * named by its lowercase name, "clickEvent" and "hoverEvent". JSONChatBuilder copies segments by
 * running toJSON and then this constructor.
 */
package be.telmemex.spawners.core.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import be.telmemex.spawners.core.util.OptionalValue;

public class JSONMessage {

    /**
     * Absent colour and events are held as empty OptionalValue rather than null, and text starts
     * as the empty string.
     */
    private String                            text       = "";
    private OptionalValue<JSONColor> color      = OptionalValue.empty();
    private List<ChatFormat>                 effects    = new ArrayList<>();
    private OptionalValue<ClickEvent>         clickEvent = OptionalValue.empty();
    private OptionalValue<HoverEvent>         hoverEvent = OptionalValue.empty();

    private JSONMessage() {
    }

    public JSONMessage(String text) {
        this();
        this.text = text;
    }

    public JSONMessage(JSONObject obj) throws IllegalArgumentException {
        this();

        Object textObj = obj.get("text");
        // A missing or non-string "text" is the only check this constructor makes itself; other
        // keys with the wrong type are ignored.
        if (!(textObj instanceof String)) { throw new IllegalArgumentException("The JSON object does not contain the key \"text\""); }

        this.text = (String) textObj;

        Object colorObj = obj.get("color");
        if (colorObj instanceof String) {
            this.color = new OptionalValue<>(ChatCodes.findColor((String) colorObj));
        }

        // Reads effects the way toJSON writes them: a key equal to the effect's lowercase name
        // holding Boolean true. False or any other value leaves the effect off.
        for (ChatFormat effect : ChatFormat.all()) {
            Object effectObj = obj.get(effect.toString().toLowerCase());
            if (effectObj instanceof Boolean && (Boolean) effectObj) {
                this.effects.add(effect);
            }
        }

        Object clickEventObj = obj.get("clickEvent");
        if (clickEventObj instanceof JSONObject) {
            this.clickEvent = new OptionalValue<>(new ClickEvent((JSONObject) clickEventObj));
        }

        Object hoverEventObj = obj.get("hoverEvent");
        if (hoverEventObj instanceof JSONObject) {
            this.hoverEvent = new OptionalValue<>(new HoverEvent((JSONObject) hoverEventObj));
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Looks the colour up by name through ChatCodes.findColor.
     */
    @SuppressWarnings("UnusedReturnValue")
    public JSONMessage setColor(String color) {
        this.color = new OptionalValue<>(ChatCodes.findColor(color));
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public JSONMessage setColor(JSONColor color) {
        this.color = new OptionalValue<>(color);
        return this;
    }

    public OptionalValue<JSONColor> getColor() {
        return color;
    }

    @SuppressWarnings("UnusedReturnValue")
    public JSONMessage addEffect(String effect) {
        ChatFormat format = ChatCodes.findFormat(effect);
        // Adding an effect that is already present does nothing, so the addEffect methods keep
        // each effect at most once; setEffects does not check for duplicates.
        if (!effects.contains(format)) {
            effects.add(format);
        }
        return this;
    }

    public JSONMessage addEffect(ChatFormat effect) {
        if (!effects.contains(effect)) {
            effects.add(effect);
        }
        return this;
    }

    /**
     * Despite its name, this replaces the current effects with the given ones instead of adding to
     * them.
     */
    public JSONMessage addEffects(ChatFormat... effects) {
        List<ChatFormat> effectsList = new ArrayList<>();
        Collections.addAll(effectsList, effects);
        return setEffects(effectsList);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect this segment.
     */
    public JSONMessage setEffects(List<ChatFormat> effects) {
        this.effects = new ArrayList<>();
        this.effects.addAll(effects);
        return this;
    }

    /**
     * Returns the live list, so adding to it changes this segment's effects directly.
     */
    public List<ChatFormat> getEffects() {
        return effects;
    }

    public OptionalValue<ClickEvent> getClickEvent() {
        return clickEvent;
    }

    public JSONMessage setClickEvent(ClickEvent clickEvent) {
        // Rejects a null event or one whose value is null, so only events with a value are stored
        // at the moment they are set.
        if (clickEvent == null) { throw new NullPointerException("clickEvent is null"); }
        if (clickEvent.getValue() == null) { throw new NullPointerException("clickEvent.getText() is null"); }
        this.clickEvent = new OptionalValue<>(clickEvent);
        return this;
    }

    /**
     * Replaces any existing click event, as runCommand does.
     */
    public JSONMessage suggestCommand(String command) {
        setClickEvent(new ClickEvent(command, ClickEvent.ClickAction.SUGGEST_COMMAND));
        return this;
    }

    public JSONMessage runCommand(String command) {
        setClickEvent(new ClickEvent(command, ClickEvent.ClickAction.RUN_COMMAND));
        return this;
    }

    public OptionalValue<HoverEvent> getHoverEvent() {
        return hoverEvent;
    }

    public JSONMessage setHoverEvent(HoverEvent hoverEvent) {
        // Same checks as setClickEvent, applied to the hover text.
        if (hoverEvent == null) { throw new NullPointerException("hoverEvent is null"); }
        if (hoverEvent.getText() == null) { throw new NullPointerException("hoverEvent.getText() is null"); }
        this.hoverEvent = new OptionalValue<>(hoverEvent);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public JSONMessage showText(String text) {
        setHoverEvent(new HoverEvent(text, HoverEvent.HoverAction.SHOW_TEXT));
        return this;
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();

        obj.put("text", text);
        if (color.isPresent()) {
            // Writes the colour's toString in lowercase, the form the JSONObject constructor
            // passes to ChatCodes.findColor.
            obj.put("color", color.get().toString().toLowerCase());
        }

        // Only effects that are on are written; an effect that is off has no key at all, rather
        // than false.
        for (ChatFormat effect : effects) {
            obj.put(effect.toString().toLowerCase(), true);
        }

        // The value is checked again because a stored event can still be changed through its own
        // setValue after it was set.
        if (clickEvent.isPresent() && clickEvent.get().getValue() != null) {
            obj.put("clickEvent", clickEvent.get().toJSON());
        }

        if (hoverEvent.isPresent() && hoverEvent.get().getText() != null) {
            obj.put("hoverEvent", hoverEvent.get().toJSON());
        }

        return obj;
    }

    /**
     * Malformed JSON, or a top level that is not an object, prints a stack trace and yields empty.
     * A missing "text" throws IllegalArgumentException, which is not caught here.
     */
    public static OptionalValue<JSONMessage> parse(String json) {
        try {
            return new OptionalValue<>(new JSONMessage((JSONObject) new JSONParser().parse(json)));
        } catch (ParseException | ClassCastException e) {
            e.printStackTrace();
        }

        return OptionalValue.empty();
    }

    @Override
    public String toString() {
        return "JSONMessage{" +
                "message='" + text + '\'' +
                ", color=" + color +
                ", effects=" + effects +
                ", clickEvent=" + clickEvent +
                ", hoverEvent=" + hoverEvent +
                '}';
    }
}
