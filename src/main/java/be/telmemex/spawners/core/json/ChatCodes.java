/*
 * Static helpers for chat color and format codes. They look up a color or format by name or by
 * code character, test which code a string ends with, and remove codes either from strings marked
 * with '&' or the section sign or from the messages in a JSONChatBuilder. keepOnlyCodes sorts a
 * list of code characters into colors and formats. It then runs resetColorsExcept and then
 * removeFormatsExcept on the same builder, and both change that builder in place.
 */
package be.telmemex.spawners.core.json;

import java.util.ArrayList;
import java.util.List;

public class ChatCodes {

    /**
     * @param token - input is a format name
     * @return the format or null
     */
    public static ChatFormat findFormat(String token) {
        if (token == null)
            return null;
        if (token.equalsIgnoreCase("magic"))
            return ChatFormat.OBFUSCATED;

        for (ChatFormat format : ChatFormat.all()) {
            if (format.toString().equalsIgnoreCase(token))
                return format;
        }

        return null;
    }

    public static ChatFormat findFormatByCode(char code) {
        for (ChatFormat format : ChatFormat.all()) {
            if (format.getCode() == code)
                return format;
        }

        return null;
    }

    /**
     * @param token - input is a color name
     * @return the color or null
     */
    public static JSONColor findColor(String token) {
        if (token == null)
            return null;

        for (JSONColor color : JSONColor.all()) {
            if (color.toString().equalsIgnoreCase(token))
                return color;
        }

        return null;
    }

    public static JSONColor findColorByCode(char code) {
        for (JSONColor color : JSONColor.all()) {
            if (color.getCode() == code)
                return color;
        }

        return null;
    }

    public static boolean endsWithColor(String str, JSONColor color) {
        return endsWithCode(str, color.getCode());
    }

    public static boolean endsWithFormat(String str, ChatFormat format) {
        return endsWithCode(str, format.getCode());
    }

    /**
     * Checks the character after the last '&' or section sign, whichever comes later. If neither
     * appears, or nothing follows it, the result is false.
     */
    public static boolean endsWithCode(String str, char code) {
        int index = str.lastIndexOf('&');
        // Whichever marker comes later wins; in "&lx§o" the section sign at index 3 comes after
        // the '&' at index 0, so the code checked is 'o'.
        if (str.lastIndexOf(String.valueOf('\u00a7')) > index) {
            index = str.lastIndexOf(String.valueOf('\u00a7'));
        }

        return index >= 0 && index + 1 < str.length() && code == str.charAt(index + 1);
    }

    public static String stripCodesExcept(String str, char... except) {
        List<Character> chars = new ArrayList<Character>();
        for (JSONColor color : JSONColor.all()) {
            chars.add(color.getCode());
        }
        for (ChatFormat format : ChatFormat.all()) {
            chars.add(format.getCode());
        }

        // Sized for every code, since excepted codes may be unknown or repeated.
        char[] validChars = new char[chars.size()];

        int i = 0;
        // Keeps every known code that is not excepted and packs the kept codes at the front of the
        // array; i ends as the number kept.
        for (char code : chars) {
            boolean ok = true;
            for (char ex : except) {
                if (code == ex)
                    ok = false;
            }

            if (ok) {
                validChars[i] = code;
                i++;
            }
        }

        // When every code is excepted there is nothing to match, so the string is returned as it
        // is.
        if (i == 0)
            return str;

        String codes = String.copyValueOf(validChars, 0, i);
        // Removes each marker-and-code pair; with 'l' excepted, "&lHi&o!" becomes "&lHi!" because
        // 'o' is the ITALIC code.
        return str.replaceAll("[&\u00a7][" + codes + "]", "");
    }

    /**
     * Only colors go into the except list, so every format code is stripped along with every color
     * that is not listed.
     */
    public static String stripColors(String str, JSONColor... except) {
        char[] codes = new char[except.length];
        for (int i = 0; i < except.length; i++) {
            codes[i] = except[i].getCode();
        }

        return stripCodesExcept(str, codes);
    }

    /**
     * In the same way, every color code is stripped along with every format that is not listed.
     */
    public static String stripFormats(String str, ChatFormat... except) {
        char[] codes = new char[except.length];
        for (int i = 0; i < except.length; i++) {
            codes[i] = except[i].getCode();
        }

        return stripCodesExcept(str, codes);
    }

    public static JSONChatBuilder keepOnlyCodes(JSONChatBuilder chat, char... codes) {
        List<JSONColor> colors = new ArrayList<JSONColor>();
        List<ChatFormat> formats = new ArrayList<ChatFormat>();

        // Each character is tried as a color first and as a format only if it is not a color;
        // duplicates and unknown characters are dropped.
        for (char code : codes) {
            JSONColor color = JSONColor.fromCode(code);
            if (color != null) {
                if (!colors.contains(color))
                    colors.add(color);
            } else {
                ChatFormat format = ChatFormat.fromCode(code);
                if (format != null)
                    if (!formats.contains(format))
                        formats.add(format);
            }
        }

        // Colors are reset first and formats removed after; both steps act on the same builder and
        // return it.
        return removeFormatsExcept(resetColorsExcept(chat, colors.toArray(new JSONColor[colors.size()])), formats.toArray(new ChatFormat[formats.size()]));
    }

    public static JSONChatBuilder resetColorsExcept(JSONChatBuilder builder, JSONColor... except) {
        List<JSONColor> colors = new ArrayList<JSONColor>();
        for (JSONColor color : JSONColor.all()) {
            boolean ok = true;
            for (JSONColor ex : except) {
                if (color.equals(ex))
                    ok = false;
            }
            if (ok)
                colors.add(color);
        }

        // A message whose color is not excepted is set to WHITE; a message whose color is not
        // among all the colors, such as a null color, is left as it is.
        for (JSONMessage message : builder.messages) {
            if (colors.contains(message.getColor())) {
                message.setColor(JSONColor.WHITE);
            }
        }

        return builder;
    }

    public static JSONChatBuilder removeFormatsExcept(JSONChatBuilder builder, ChatFormat... except) {
        List<ChatFormat> formats = new ArrayList<ChatFormat>();
        for (ChatFormat format : ChatFormat.all()) {
            boolean ok = true;
            for (ChatFormat ex : except) {
                if (format.equals(ex))
                    ok = false;
            }
            if (ok)
                formats.add(format);
        }

        for (JSONMessage message : builder.messages) {
            // Loops over a copy so that effects can be removed from the message's own list during
            // the loop.
            for (ChatFormat format : new ArrayList<ChatFormat>(message.getEffects())) {
                if (formats.contains(format)) {
                    message.getEffects().remove(format);
                }
            }
        }

        return builder;
    }

}
