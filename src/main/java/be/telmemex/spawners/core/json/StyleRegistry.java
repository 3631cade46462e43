/*
 * Keeps named segment styles and line styles. Each kind has a map by key and a list of keys in the
 * order they were first registered. Callers read the order from getSegmentKeys and getLineKeys and
 * the styles from the maps, and both are returned as the live collections. Each style holds an
 * optional color and optional formats, and a segment also holds an optional hover and click event.
 * applyTo copies these onto a JSONChatBuilder together with the style's strict flag.
 */
package be.telmemex.spawners.core.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import be.telmemex.spawners.core.util.OptionalValue;

/**
 * A wrapper class to register styles
 */
public class StyleRegistry {

    /**
     * Each map key is listed once in its key list when it is added through putSegment or putLine;
     * that list gives the order ChatBuilder walks.
     */
    protected Map<String, StyleSegment> segments = new HashMap<String, StyleSegment>();
    protected List<String> segmentKeys = new LinkedList<String>();
    protected Map<String, LineStyle> lines = new HashMap<String, LineStyle>();
    protected List<String> lineKeys = new LinkedList<String>();

    public StyleSegment getOrCreateSegment(String key) {
        StyleSegment style = segments.get(key);
        // Creating the style through putSegment records the key's position; the new style is
        // stored in this registry, so later changes to the returned style show here.
        if (style == null) {
            style = new StyleSegment();
            putSegment(key, style);
        }

        return style;
    }

    public LineStyle getOrCreateLine(String key) {
        LineStyle style = lines.get(key);
        if (style == null) {
            style = new LineStyle();
            putLine(key, style);
        }

        return style;
    }

    public void putSegment(String key, StyleSegment style) {
        // A key is listed only the first time; replacing a style keeps its first position, so
        // putSegment "a", then "b", then "a" again leaves the order a, b.
        if (!segments.containsKey(key))
            segmentKeys.add(key);

        segments.put(key, style);
    }

    public void putLine(String key, LineStyle style) {
        if (!lines.containsKey(key))
            lineKeys.add(key);

        lines.put(key, style);
    }

    /**
     * Returns the live map, so a caller's changes show in this registry, and keys added through
     * the map are not added to the key list.
     */
    public Map<String, StyleSegment> getSegments() {
        return segments;
    }

    public List<String> getSegmentKeys() {
        return segmentKeys;
    }

    public Map<String, LineStyle> getLines() {
        return lines;
    }

    public List<String> getLineKeys() {
        return lineKeys;
    }

    /**
     * An inner class, so each instance belongs to an enclosing registry; its fields stay empty
     * until a setter is called, and only the values that were set are applied.
     */
    public class StyleSegment {

        OptionalValue<JSONColor> color = OptionalValue.empty();
        OptionalValue<List<ChatFormat>> formats = OptionalValue.empty();
        OptionalValue<HoverEvent> hover = OptionalValue.empty();
        OptionalValue<ClickEvent> click = OptionalValue.empty();
        boolean strict = false;
        /**
         * Segments default to a space after each part; ChatBuilder reads this flag after every
         * part it appends.
         */
        boolean spaceAfter = true;

        public StyleSegment setColor(JSONColor color) {
            this.color = new OptionalValue<>(color);

            return this;
        }

        /**
         * The list is stored as given, while the varargs form copies the formats into a new list.
         */
        public StyleSegment setFormats(List<ChatFormat> formats) {
            this.formats = new OptionalValue<>(formats);

            return this;
        }

        public StyleSegment setFormats(ChatFormat... formats) {
            List<ChatFormat> formatList = new ArrayList<ChatFormat>();
            Collections.addAll(formatList, formats);
            this.formats = new OptionalValue<>(formatList);

            return this;
        }

        public StyleSegment setHover(HoverEvent hover) {
            this.hover = new OptionalValue<>(hover);

            return this;
        }

        public StyleSegment setClick(ClickEvent click) {
            this.click = new OptionalValue<>(click);

            return this;
        }

        public OptionalValue<JSONColor> getColor() {
            return color;
        }

        public OptionalValue<List<ChatFormat>> getFormats() {
            return formats;
        }

        public OptionalValue<HoverEvent> getHover() {
            return hover;
        }

        public OptionalValue<ClickEvent> getClick() {
            return click;
        }

        public boolean isStrict() {
            return strict;
        }

        public boolean isSpaceAfter() {
            return spaceAfter;
        }

        /**
         * Applies the values that are present in the order color, formats, hover, click, each with
         * the same strict flag, whose handling lies in JSONChatBuilder.
         */
        public void applyTo(JSONChatBuilder builder) {
            if (color.isPresent())
                builder.applyColor(color.get(), strict);

            if (formats.isPresent())
                builder.applyEffects(formats.get(), strict);

            if (hover.isPresent())
                builder.applyHoverEvent(hover.get(), strict);

            if (click.isPresent())
                builder.applyClickEvent(click.get(), strict);
        }

        public StyleSegment makeStrict() {
            this.strict = true;
            return this;
        }

        public StyleSegment disableSpaceAfter() {
            this.spaceAfter = false;
            return this;
        }

    }

    /**
     * Unlike StyleSegment, it has no hover or click and defaults to no space after; it can add a
     * line break instead.
     */
    public class LineStyle {

        OptionalValue<JSONColor> color = OptionalValue.empty();
        OptionalValue<List<ChatFormat>> formats = OptionalValue.empty();
        boolean strict = false;
        boolean spaceAfter = false;
        boolean newlineAfter = false;

        public LineStyle setColor(JSONColor color) {
            this.color = new OptionalValue<>(color);

            return this;
        }

        public LineStyle setFormats(List<ChatFormat> formats) {
            this.formats = new OptionalValue<>(formats);

            return this;
        }

        public LineStyle setFormats(ChatFormat... formats) {
            List<ChatFormat> formatList = new ArrayList<ChatFormat>();
            Collections.addAll(formatList, formats);
            this.formats = new OptionalValue<>(formatList);

            return this;
        }

        public OptionalValue<JSONColor> getColor() {
            return color;
        }

        public OptionalValue<List<ChatFormat>> getFormats() {
            return formats;
        }

        public void applyTo(JSONChatBuilder builder) {
            if (color.isPresent())
                builder.applyColor(color.get(), strict);

            if (formats.isPresent())
                builder.applyEffects(formats.get(), strict);

            // The line break is appended after the color and formats are applied, and it is added
            // to the part again each time applyTo runs.
            if (newlineAfter)
                builder.append("\n");
        }

        public LineStyle makeStrict() {
            this.strict = true;
            return this;
        }

        public LineStyle enableSpaceAfter() {
            this.spaceAfter = true;
            return this;
        }

        public LineStyle enableNewlineAfter() {
            this.newlineAfter = true;
            return this;
        }

        public boolean isStrict() {
            return strict;
        }

        public boolean isSpaceAfter() {
            return spaceAfter;
        }

        public boolean isNewlineAfter() {
            return newlineAfter;
        }
    }

}
