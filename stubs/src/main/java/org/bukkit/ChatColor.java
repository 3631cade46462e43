// Stand-in for the Minecraft server (Bukkit API), not the real one: only what the Spawners plugin calls.
package org.bukkit;

import java.util.regex.Pattern;

/** Chat codes: toString gives the section sign and the code char. */
public enum ChatColor {
    GOLD('6'),
    DARK_GRAY('8'),
    GREEN('a'),
    RED('c'),
    YELLOW('e'),
    BOLD('l'),
    UNDERLINE('n');

    private static final char COLOR_CHAR = '\u00a7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }

    /** Removes every colour and format code; null stays null. */
    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }

    /** Turns altColorChar followed by a known code into the section sign and the lower-case code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
}
