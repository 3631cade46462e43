/*
 * Starts the plugin and checks that enabling writes config.yml, with the given costType kept
 * beside defaults such as the whitelist, and lang/en.yml. It then checks that a give cooldown
 * saved on stop still blocks the same player after a restart.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnableTest extends ServerTestBase {

    @Test
    public void enablingWritesConfigAndLanguageAndKeepsCooldownsOverARestart() throws Exception {
        writeConfig("costType: free\n");
        start();
        assertTrue(read("config.yml").contains("whitelist:"));
        assertTrue(read("config.yml").contains("costType: free"));
        assertTrue(read("lang/en.yml").contains("SpawnerGive:"));

        run("join Steve", "perm Steve spawner.give.pig");
        assertTrue(run("as Steve spawner give pig").contains("You got a pig spawner"));
        stop();
        assertTrue(read("cooldowns.yml").contains("Steve:"));

        start();
        String again = run("join Steve", "perm Steve spawner.give.pig", "as Steve spawner give pig");
        // A few seconds into the restored cooldown, the wait reads "4m 5" followed by more
        // seconds.
        assertTrue(again, again.contains("You have to wait 4m 5"));
        assertFalse(again.contains("You got"));
    }
}
