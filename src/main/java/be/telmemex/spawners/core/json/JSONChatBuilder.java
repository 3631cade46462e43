package be.telmemex.spawners.core.json;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import be.telmemex.spawners.core.util.OptionalValue;

public class JSONChatBuilder {

    /**
     * Public and mutable; splitAround swaps in a new list object, so a reference to the old list
     * taken before that call stops following the builder.
     */
    public List<JSONMessage> messages = new ArrayList<>();

    public JSONChatBuilder() {
    }

    public JSONChatBuilder(String text) {
        this();
        append(text);
    }

    public JSONChatBuilder(JSONMessage... messages) {
        this();
        append(messages);
    }

    public JSONChatBuilder(JSONChatBuilder chat) throws IllegalArgumentException {
        this();
        append(chat);
    }

    /**
     * Entries that are not JSON objects are skipped; an object without a string "text" throws
     * IllegalArgumentException.
     */
    public JSONChatBuilder(JSONArray json) throws IllegalArgumentException {
        this();
        append(json);
    }


    @SuppressWarnings("UnusedReturnValue")
    public JSONChatBuilder append(JSONMessage... messages) {
        for (JSONMessage message : messages) {
            // Rebuilding from toJSON gives the builder its own message, click and hover objects,
            // so later edits to the argument do not reach the stored copy.
            JSONMessage msg = new JSONMessage(message.toJSON());
            this.messages.add(msg);
        }
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public JSONChatBuilder append(String text) {
        JSONMessage msg = new JSONMessage(text);
        append(msg);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public JSONChatBuilder append(JSONArray array) {
        // Segments are gathered in a local list first, so if one entry throws
        // IllegalArgumentException nothing from the array is added.
        List<JSONMessage> messages = new ArrayList<>();

        for (Object jsonObj : array) {
            if (jsonObj instanceof JSONObject) {
                messages.add(new JSONMessage((JSONObject) jsonObj));
            }
        }
        this.messages.addAll(messages);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public JSONChatBuilder append(JSONChatBuilder chat) {
        // Each segment of the other builder is copied through its JSON form as in the message
        // overload, so the two builders share no segment objects.
        for (JSONMessage message : chat.messages) {
            JSONMessage msg = new JSONMessage(message.toJSON());
            this.messages.add(msg);
        }
        return this;
    }


    /**
     * Returns the stored segment itself, not a copy, so changes to it change this builder; an
     * empty builder yields an empty value.
     */
    public OptionalValue<JSONMessage> getLastMessage() {
        if (messages.size() > 0) {
            return new OptionalValue<>(messages.get(messages.size() - 1));
        } else {
            return OptionalValue.empty();
        }
    }

    /**
     * An empty builder gives a one-element array holding only the leading empty segment that
     * toJSONArray adds.
     */
    public String toJsonString() {
        return toJSONArray().toJSONString();
    }

    /**
     * Writes the colour code, then the format sequences, then the text. The colour code is written
     * only when it differs from the previous written message's or that message had formats, so
     * "red A" followed by "red B" yields one red code. A message without colour after one with a
     * colour or formats starts with the reset code instead. Messages with empty text are skipped
     * and do not change the tracked colour.
     */
    public String toPlainText() {
        String chat = "";
        String color = "";
        String formats = "";
        for (JSONMessage message : messages) {
            if (!message.getText().isEmpty()) {
                String prefix = "";
                String clr = "";
                for (ChatFormat dec : message.getEffects()) {
                    prefix = prefix + dec.getSequence();
                }
                if (message.getColor().isPresent()) {
                    clr = clr + message.getColor().get().getSequence();
                }
                // Example: a red bold "A" then a red "B" writes red, the bold sequence and "A",
                // then red again and "B". Red is repeated only because the first message had
                // formats.
                if (color.equals(clr) && formats.isEmpty()) {
                    chat = chat + prefix + message.getText();
                } else {
                    color = clr;
                    chat = chat + (clr.isEmpty() ? ChatFormat.RESET.getSequence() : clr) + prefix + message.getText();
                }
                formats = prefix;
            }
        }
        return chat;
    }

    /**
     * Each segment that already has a hover event gets text's text passed to that event's
     * appendLine. Each segment without one gets its own copy of text, rebuilt from its JSON.
     */
    public void addHoverText(HoverEvent text) {
        for (JSONMessage message : messages) {
            if (message.getHoverEvent().isPresent()) {
                message.getHoverEvent().get().appendLine(text.getText());
            } else {
                message.setHoverEvent(new HoverEvent(text.toJSON()));
            }
        }
    }

    /**
     * Works like addHoverText, but existing hover events get the text through prependLine.
     */
    public void appendHoverText(HoverEvent text) {
        for (JSONMessage message : messages) {
            if (message.getHoverEvent().isPresent()) {
                message.getHoverEvent().get().prependLine(text.getText());
            } else {
                message.setHoverEvent(new HoverEvent(text.toJSON()));
            }
        }
    }

    /**
     * With overwrite false only segments lacking a hover event are set. Each set segment gets its
     * own copy, so editing one segment's hover later leaves the others alone.
     */
    public void applyHoverEvent(HoverEvent text, boolean overwrite) {
        for (JSONMessage message : messages) {
            if (!message.getHoverEvent().isPresent() || overwrite) {
                message.setHoverEvent(new HoverEvent(text.toJSON()));
            }
        }
    }

    /**
     * Same rule as applyHoverEvent: a missing click event, or overwrite set, makes the segment
     * take a fresh copy of clickEvent.
     */
    public void applyClickEvent(ClickEvent clickEvent, boolean overwrite) {
        for (JSONMessage message : messages) {
            if (!message.getClickEvent().isPresent() || overwrite) {
                message.setClickEvent(new ClickEvent(clickEvent.toJSON()));
            }
        }
    }

    /**
     * Unlike the event methods, every matching segment stores the same JSONColor reference.
     */
    public void applyColor(JSONColor color, boolean overwrite) {
        for (JSONMessage message : messages) {
            if (!message.getColor().isPresent() || overwrite) {
                message.setColor(color);
            }
        }
    }

    /**
     * A segment with an empty effect list counts as unstyled. setEffects copies the list, so later
     * changes to effects do not reach the segments.
     */
    public void applyEffects(List<ChatFormat> effects, boolean overwrite) {
        for (JSONMessage message : messages) {
            if (message.getEffects().size() == 0 || overwrite) {
                message.setEffects(effects);
            }
        }
    }

    /**
     * String.replace swaps every literal occurrence in each segment's text, click event value and
     * hover text; null values are left as they are.
     */
    public void replaceText(String toReplace, String replacement) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getText() != null) {
                messages.get(i).setText(messages.get(i).getText().replace(toReplace, replacement));
            }
            if (messages.get(i).getClickEvent().isPresent()) {
                if (messages.get(i).getClickEvent().get().getValue() != null) {
                    messages.get(i).getClickEvent().get().setValue(messages.get(i).getClickEvent().get().getValue().replace(toReplace, replacement));
                }
            }
            if (messages.get(i).getHoverEvent().isPresent()) {
                if (messages.get(i).getHoverEvent().get().getText() != null) {
                    messages.get(i).getHoverEvent().get().setText(messages.get(i).getHoverEvent().get().getText().replace(toReplace, replacement));
                }
            }
        }
    }

    public void splitAround(String splitter, JSONChatBuilder replacement) {
        // The new segment list is built in a temporary builder and installed at the end; segments
        // without the splitter are carried over as copies of themselves.
        JSONChatBuilder chat = new JSONChatBuilder();

        for (JSONMessage message : messages) {
            if (message.getText() != null && message.getText().contains(splitter)) {
                boolean startWithSplitter = message.getText().startsWith(splitter);
                boolean endWithSplitter = message.getText().endsWith(splitter);
                List<String> strings = new ArrayList<>();

                String temp = message.getText();
                // Cuts temp at each splitter and keeps only non-empty pieces, so adjacent
                // splitters collapse. With "::", "a::::b" gives ["a", "b"] with one replacement
                // between them, and "::" alone gives no pieces.
                while (temp.contains(splitter)) {
                    String str = temp.substring(0, temp.indexOf(splitter));
                    if (!str.isEmpty()) {
                        strings.add(str);
                    }

                    temp = temp.substring(temp.indexOf(splitter) + splitter.length(), temp.length());
                }
                if (!temp.isEmpty()) {
                    strings.add(temp);
                }

                // Text made only of splitters becomes a single copy of the replacement, however
                // many splitters it had.
                if (strings.size() == 0) {
                    // toJSONArray output starts with an empty-text segment and drops empty-text
                    // ones, so each insertion adds that empty segment before the replacement's
                    // non-empty segments.
                    chat.append(replacement.toJSONArray());
                } else if (strings.size() == 1) {
                    // A single piece keeps the original segment's click, hover, colour and
                    // effects; for "::a::" the result is replacement, "a", replacement.
                    JSONMessage modifyMessage = new JSONMessage(strings.get(0));

                    if (message.getClickEvent().isPresent()) {
                        modifyMessage.setClickEvent(message.getClickEvent().get());
                    }
                    if (message.getHoverEvent().isPresent()) {
                        modifyMessage.setHoverEvent(message.getHoverEvent().get());
                    }
                    if (message.getColor().isPresent()) {
                        modifyMessage.setColor(message.getColor().get());
                    }
                    modifyMessage.setEffects(message.getEffects());

                    if (startWithSplitter) {
                        chat.append(replacement.toJSONArray());
                    }

                    chat.append(modifyMessage);

                    if (endWithSplitter) {
                        chat.append(replacement.toJSONArray());
                    }
                } else {
                    if (startWithSplitter) {
                        chat.append(replacement.toJSONArray());
                    }

                    for (int i = 0; i < strings.size(); i++) {
                        JSONMessage modifyMessage = new JSONMessage(strings.get(i));

                        if (message.getClickEvent().isPresent()) {
                            modifyMessage.setClickEvent(message.getClickEvent().get());
                        }
                        if (message.getHoverEvent().isPresent()) {
                            modifyMessage.setHoverEvent(message.getHoverEvent().get());
                        }
                        if (message.getColor().isPresent()) {
                            modifyMessage.setColor(message.getColor().get());
                        }
                        modifyMessage.setEffects(message.getEffects());

                        chat.append(modifyMessage);

                        // A replacement follows every piece but the last, and follows the last too
                        // when the text ended with the splitter: "a::b" gives a, R, b and "a::b::"
                        // gives a, R, b, R.
                        if (i < strings.size() - (endWithSplitter ? 0 : 1)) {
                            chat.append(replacement.toJSONArray());
                        }
                    }
                }
            } else {
                chat.append(message);
            }
        }
        this.messages = chat.messages;
    }

    @SuppressWarnings("unchecked")
    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        // The array always starts with an unstyled empty-text object, so it is never empty, and
        // parsing it back yields that empty segment as the first message.
        array.add(new JSONMessage("").toJSON());
        for (JSONMessage message : messages) {
            // Segments with null or empty text are left out of the JSON output.
            if (message.getText() != null) {
                if (!message.getText().isEmpty()) {
                    array.add(message.toJSON());
                }
            }
        }
        return array;
    }

    // Splits text with '&' or '\u00a7' colour/format codes into separate messages
    private List<JSONMessage> parseLegacyText(String legacyText, boolean parseLast) {
        List<JSONMessage> messages = new ArrayList<>();
        // Text without any code marker becomes one segment. With parseLast it takes the colour and
        // effects of this builder's last segment, so a plain continuation keeps the current style.
        if (!legacyText.contains(String.valueOf('\u00a7')) && !legacyText.contains("&")) {
            JSONMessage message = new JSONMessage(legacyText);

            OptionalValue<JSONMessage> lastMessage = getLastMessage();
            if (parseLast && lastMessage.isPresent()) {
                if (lastMessage.get().getColor().isPresent()) {
                    message.setColor(lastMessage.get().getColor().get());
                }
                message.setEffects(lastMessage.get().getEffects());
            }

            messages.add(message);
            return messages;
        }

        while (!legacyText.isEmpty()) {
            JSONColor chatColor = null;
            List<ChatFormat> formatDecorations = new ArrayList<>();
            boolean reset = false;

            // Each code is a marker plus one character, matched case-insensitively, first as a
            // colour and then as a format; consecutive pairs are all consumed before any text is
            // taken.
            while (legacyText.startsWith("&") || legacyText.startsWith(String.valueOf('\u00a7'))) {
                JSONColor c = ChatCodes.findColorByCode(legacyText.toLowerCase().charAt(1));
                // A colour clears the formats gathered so far in this run, so a format code placed
                // before a colour code is dropped.
                if (c != null) {
                    chatColor = c;
                }
                if (c != null) {
                    reset = true;
                    formatDecorations = new ArrayList<>();
                }
                if (c == null) {
                    if (messages.size() > 0 && chatColor == null) {
                        chatColor = messages.get(messages.size() - 1).getColor().get();
                    }
                    ChatFormat formatDecoration = ChatCodes.findFormatByCode(legacyText.toLowerCase().charAt(1));
                    if (formatDecoration != null) {
                        if (!formatDecoration.equals(ChatFormat.RESET)) {
                            formatDecorations.add(formatDecoration);
                        }
                        // A reset clears colour and formats and sets reset, which later stops the
                        // segment from inheriting the builder's last style.
                        if (formatDecoration.equals(ChatFormat.RESET)) {
                            formatDecorations = new ArrayList<>();
                            reset = true;
                            chatColor = null;
                        }
                    }
                }
                // Drops the two-character code pair just handled.
                legacyText = legacyText.substring(2);
            }

            int index = legacyText.indexOf('&');
            if (legacyText.indexOf('\u00a7') > index) {
                index = legacyText.indexOf('\u00a7');
            }

            if (reset == false && formatDecorations.size() == 0 && messages.size() != 0) {
                messages.get(messages.size() - 1).getEffects();
            }

            // No marker is left, so the rest of the text becomes the final segment.
            if (index == -1) {
                JSONMessage message = new JSONMessage(legacyText);
                message.setColor(chatColor);
                message.setEffects(formatDecorations);

                messages.add(message);
                break;
            } else {
                // Text up to the next marker becomes a segment, and the remainder starting at that
                // marker is handled on the next pass.
                JSONMessage message = new JSONMessage(legacyText.substring(0, index));
                legacyText = legacyText.substring(index);

                OptionalValue<JSONMessage> lastMessage = getLastMessage();
                // With parseLast, a segment that has no colour and no reset takes the colour of
                // this builder's last segment, and its effects too if none were set. It looks at
                // the builder, not the local list.
                if (parseLast && lastMessage.isPresent()) {
                    if (chatColor == null && reset == false) {
                        chatColor = lastMessage.get().getColor().get();
                        if (formatDecorations.size() == 0) {
                            formatDecorations = lastMessage.get().getEffects();
                        }
                    }
                }

                message.setColor(chatColor);
                message.setEffects(formatDecorations);

                messages.add(message);
            }
        }

        return messages;
    }

    /**
     * A malformed string or a top level that is not an array prints a stack trace and returns
     * empty. A segment object without "text" throws IllegalArgumentException out of this method.
     */
    public static OptionalValue<JSONChatBuilder> parse(String json) {
        try {
            return new OptionalValue<>(new JSONChatBuilder((JSONArray) new JSONParser().parse(json)));
        } catch (ParseException | ClassCastException e) {
            e.printStackTrace();
        }
        return OptionalValue.empty();
    }

    @Override
    public String toString() {
        return "JSONChatBuilder{" +
                "messages=" + messages +
                '}';
    }
}
