/*
 * Checks that help pages and tab completion offer only what each sender may use. Plain players see
 * give and change. Operators also see entity, read-meta and list. Only the player joined with the
 * fixed developer UUID sees test.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpCommandTest extends ServerTestBase {

    @Test
    public void helpPageListsOnlyWhatTheSenderMayUse() {
        start();
        run("join Alex", "perm Alex spawner.give.pig", "join Op", "op Op", "join Dev 00000000-0000-0000-0000-000000000001");
        // An unknown subcommand falls back to the same help page as the bare command.
        for (String command : new String[]{"spawner", "spawner nothing"}) {
            String alex = run("as Alex " + command);
            assertTrue(alex, alex.contains("[Alex] /spawner give <spawner> [receiver]"));
            assertTrue(alex.contains("[Alex] /spawner change <spawner>"));
            assertFalse(alex.contains("/spawner entity"));
            assertFalse(alex.contains("/spawner read-meta"));
            assertFalse(alex.contains("/spawner list"));
        }
        String op = run("as Op spawner");
        assertTrue(op, op.contains("/spawner entity") && op.contains("/spawner read-meta") && op.contains("/spawner list"));
        assertFalse(op.contains("/spawner test"));
        // Dev is the only sender shown the test entry, and Dev is identified by the UUID given on
        // join.
        assertTrue(run("as Dev spawner").contains("[Dev] /spawner test [args]"));
        // Page 2 is past the end: only the banner.
        assertFalse(run("spawner help 2").contains("/spawner give"));
    }

    @Test
    public void tabCompletesSubcommandsAndTheMobsTheSenderMayUse() {
        start();
        run("join Alex", "join Bob", "perm Alex spawner.give.pig", "perm Alex spawner.give.cow", "perm Alex spawner.change.zombie");
        // The trailing space asks for completions of a new, empty argument.
        String subcommands = run("tab Alex spawner ");
        for (String name : new String[]{"give", "change", "entity", "list", "read-meta"}) {
            assertTrue(subcommands, subcommands.contains(name));
        }
        assertTrue(run("tab Alex spawner g").contains("Completions: [give]"));
        // After give, "list" comes first, then only the mobs Alex may give. Zombie is missing
        // because Alex holds only a change permission for it.
        assertTrue(run("tab Alex spawner give ").contains("Completions: [list, cow, pig]"));
        assertTrue(run("tab Alex spawner give c").contains("Completions: [cow]"));
        // The receiver argument completes the names of online players by prefix.
        assertTrue(run("tab Alex spawner give pig B").contains("Completions: [Bob]"));
    }
}
