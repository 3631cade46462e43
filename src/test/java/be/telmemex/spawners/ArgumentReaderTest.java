/*
 * Checks how the command reader splits input and moves its cursor, without starting a server.
 * Input is split at each single space, so a double space yields an empty token. The two-argument
 * constructor joins its parts with a space. Past the end, peek and next return an absent value
 * rather than throwing.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import be.telmemex.spawners.core.command.dispatch.ArgumentReader;
import org.junit.Test;

/**
 * The reader the command dispatcher walks the typed arguments with, used directly (no server needed).
 */
public class ArgumentReaderTest extends ServerTestBase {

    @Test
    public void splitsOnEachSpaceAndKeepsEmptyTokens() {
        ArgumentReader typed = new ArgumentReader("give  pig");
        assertEquals(Arrays.asList("give", "", "pig"), typed.getTokens());
        assertEquals("give  pig", typed.getInput());

        // Tab completion of "/spawner give " gets the arguments {"give", ""}: the empty last one is being typed.
        ArgumentReader completing = new ArgumentReader("give", "");
        assertEquals("give ", completing.getInput());
        // After "give" is consumed, the cursor sits on the empty token, which still counts as a
        // next token.
        completing.next();
        assertTrue(completing.hasNext());
        assertEquals("", completing.peek().get());
    }

    @Test
    public void peekAndNextStayInsideTheTokens() {
        ArgumentReader reader = new ArgumentReader("give pig Steve");
        assertTrue(reader.hasNext());
        assertEquals("give", reader.peek().get());
        // peekAt counts from one at the cursor. With nothing consumed, 3 reaches the third token
        // and 4 is past the end.
        assertEquals("Steve", reader.peekAt(3).get());
        assertFalse(reader.peekAt(4).isPresent());

        assertEquals("give", reader.next().get());
        // peekAt(0) is the token just consumed and peekAt(1) equals peek, so after one next, 2
        // reaches "Steve" at index 2.
        assertEquals("give", reader.peekAt(0).get());
        assertEquals("pig", reader.peek().get());
        assertEquals("Steve", reader.peekAt(2).get());
        assertFalse(reader.peekAt(3).isPresent());

        assertEquals("pig", reader.next().get());
        assertEquals("Steve", reader.next().get());
        assertFalse(reader.hasNext());
        assertFalse(reader.peek().isPresent());
        assertFalse(reader.next().isPresent());
        // Even with the reader exhausted, peekAt(0) still returns the last consumed token.
        assertEquals("Steve", reader.peekAt(0).get());
    }
}
