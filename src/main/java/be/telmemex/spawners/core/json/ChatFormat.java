package be.telmemex.spawners.core.json;

/**
 * Each constant carries the character that follows the section sign in a legacy formatting code.
 */
public enum ChatFormat {
    OBFUSCATED('k'),
    BOLD('l'),
    STRIKETHROUGH('m'),
    UNDERLINED('n'),
    ITALIC('o'),
    RESET('r')
    ;
    
    private char code;
    
    public static ChatFormat[] all() {
        return values().clone();
    }
    
    /**
     * Parse the input string into a format. If the format doesn't exist throw an error.
     *
     * @param input The input string to parse
     * @return The parsed format
     * @throws IllegalArgumentException If the format isn't found.
     */
    public static ChatFormat parse(String input) {
        // Needs the exact constant name, such as "BOLD", so it is case sensitive. A null input
        // throws NullPointerException.
        return Enum.valueOf(ChatFormat.class, input);
    }
    
    ChatFormat(char code) {
        this.code = code;
    }
    
    public char getCode() {
        return code;
    }
    
    public static ChatFormat fromCode(char code) {
        for (ChatFormat f : all()) {
            if (f.getCode() == code)
                return f;
        }
        return null;
    }
    
    public String getSequence() {
        // For example, BOLD gives the section sign followed by 'l'.
        return new String(new char[]{'\u00a7', code});
    }
}
