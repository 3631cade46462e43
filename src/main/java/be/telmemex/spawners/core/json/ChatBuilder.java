/*
 * Collects message parts under style keys and turns them into one styled chat message. The keys
 * and their order come from the parent registry, and a style registered on this builder under the
 * same key is used instead of the parent's. build first styles every line part and joins their
 * plain text. It then appends every segment part in segment order and gives each one that joined
 * text as a show-text hover.
 */
package be.telmemex.spawners.core.json;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import be.telmemex.spawners.core.util.OptionalValue;

/**
 * Builds a chat message from registered styles.
 * Parts added under a segment key make up the message itself;
 * parts added under a line key are joined into hover text shown on every segment.
 */
public class ChatBuilder extends StyleRegistry {
    
    /**
     * Supplies the line and segment keys that build walks, along with the fallback styles; a key
     * that exists only on this builder is never visited.
     */
    protected final StyleRegistry parent;
    /**
     * Parts for each style key, in the order they were appended; line parts and segment parts
     * share this one map, so a key used as both a line and a segment is read by both loops.
     */
    protected Map<String, List<JSONChatBuilder>> partsByKey = new HashMap<>();
    
    public ChatBuilder(StyleRegistry parent) {
        this.parent = parent;
    }
    
    public void append(String styleKey, String json) {
        append(styleKey, new JSONChatBuilder(json));
    }
    
    public void append(String styleKey, JSONMessage message) {
        append(styleKey, new JSONChatBuilder(message));
    }
    
    public void append(String styleKey, JSONChatBuilder message) {
        List<JSONChatBuilder> messages = partsByKey.get(styleKey);
        if (messages == null) {
            messages = new LinkedList<JSONChatBuilder>();
            partsByKey.put(styleKey, messages);
        }
        
        messages.add(new JSONChatBuilder(message.toJSONArray())); //copy to prevent editing
    }
    
    public JSONChatBuilder build() {
        String str = null;
        // All line parts are handled before any segment so that the hover text is complete when
        // the first segment receives it.
        for (String line : parent.getLineKeys()) {
            LineStyle lineParent = parent.getOrCreateLine(line);
            OptionalValue<LineStyle> part = new OptionalValue<>(lines.get(line));
            
            LineStyle style = part.isPresent() ? part.get() : lineParent;
            
            List<JSONChatBuilder> data = partsByKey.get(line);
            if (data != null) {
                for (JSONChatBuilder builder : data) {
                    style.applyTo(builder);
                    // str stays null when there is no line part at all, and then no hover is added
                    // to the segments.
                    if (str == null) {
                        str = builder.toPlainText();
                    } else
                        str += builder.toPlainText();
                }
            }
        }
    
        JSONChatBuilder result = new JSONChatBuilder();
        for (String segment : parent.getSegmentKeys()) {
            StyleSegment segmentParent = parent.getOrCreateSegment(segment);
            OptionalValue<StyleSegment> part = new OptionalValue<>(segments.get(segment));
            
            StyleSegment seg = part.isPresent() ? part.get() : segmentParent;
    
            List<JSONChatBuilder> data = partsByKey.get(segment);
            if (data != null) {
                for (JSONChatBuilder builder : data) {
                    if (str != null) {
                        builder.appendHoverText(new HoverEvent(str, HoverEvent.HoverAction.SHOW_TEXT));
                    }
    
                    seg.applyTo(builder);
                    result.append(builder);
                    
                    if (seg.isSpaceAfter())
                        result.append(" ");
                }
            }
        }
        
        return result;
    }
}
