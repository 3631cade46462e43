package be.telmemex.spawners.core.json;

/**
 * The chat colours. Each constant carries the character that follows the section sign in a legacy
 * colour code.
 */
public enum JSONColor {
    BLACK('0'),
    DARK_BLUE('1'),
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f')
    ;
    
    private char code;
    
    public static JSONColor[] all() {
        return values().clone();
    }
    
    JSONColor(char code) {
        this.code = code;
    }
    
    public char getCode() {
        return code;
    }
    
    public static JSONColor fromCode(char code) {
        for (JSONColor c : all()) {
            if (c.getCode() == code)
                return c;
        }
        return null;
    }
    
    public String getSequence() {
        // For example, GOLD gives the section sign followed by '6'.
        return new String(new char[]{'\u00a7', code});
    }
}
