/*
 * Splits a command line into tokens and hands them out one at a time through a cursor, so
 * arguments can consume the next token or only look at it. Each constructor stores the tokens and
 * rebuilds the input as those tokens joined by single spaces. next advances the cursor, while peek
 * and peekAt look ahead without moving it.
 */
package be.telmemex.spawners.core.command.dispatch;

import be.telmemex.spawners.core.util.OptionalValue;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ArgumentReader {

    private final String input;
    private List<String> tokens = new LinkedList<>();
    // Index of the last consumed token; -1 before anything is read
    private int index = -1;

    public ArgumentReader(String input) {
        // Splitting on a single space keeps inner empty tokens, so "a  b" gives [a, "", b].
        this(input.split(" "));
    }

    public ArgumentReader(String... tokens) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < tokens.length; i++) {
            this.tokens.add(tokens[i]);
            builder.append(tokens[i]);
            if(i < tokens.length - 1) builder.append(" ");
        }
        this.input = builder.toString();
    }

    public ArgumentReader(Iterable<String> tokens) {
        Iterator<String> iterator = tokens.iterator();
        StringBuilder builder = new StringBuilder();
        while(iterator.hasNext()) {
            String token = iterator.next();
            this.tokens.add(token);
            builder.append(token);
            if(iterator.hasNext()) builder.append(" ");
        }
        this.input = builder.toString();
    }

    public String getInput() {
        return this.input;
    }

    public List<String> getTokens() {
        return this.tokens;
    }

    public boolean hasNext() {
        // With index -1 and 2 tokens, 0 < 2 is true; after two calls to next, index is 1 and 2 < 2
        // is false.
        return index + 1 < tokens.size();
    }

    public OptionalValue<String> peek() {
        return peekAt(1);
    }

    public OptionalValue<String> peekAt(int offset) {
        // Offset 1 is the token right after the last consumed one; with index 0, offset 2 reads
        // tokens.get(2).
        return index + offset < tokens.size() ? new OptionalValue<>(tokens.get(offset + index)) : OptionalValue.empty();
    }

    public OptionalValue<String> next() {
        if(!hasNext()) return OptionalValue.empty();
        // The pre-increment moves the cursor before reading, so the first call reads index 0.
        return new OptionalValue<>(tokens.get(++index));
    }
}
