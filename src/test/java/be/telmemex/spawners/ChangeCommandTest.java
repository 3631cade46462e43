/*
 * Tests the change subcommand. It rewrites the mob of the spawner the player is looking at and
 * charges for it, with money by default or with experience when costType is exp.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChangeCommandTest extends ServerTestBase {

    @Test
    public void changeSetsTheTargetedSpawnersMobAndRefusesOtherBlocksAndTheConsole() {
        start();
        run("join Alex", "perm Alex spawner.change.zombie", "money Alex 200", "setblock 1 64 1 spawner pig", "look Alex 1 64 1",
                "join Bob", "perm Bob spawner.change.zombie", "money Bob 200", "setblock 2 64 2 stone", "look Bob 2 64 2");
        // A zombie costs 125, so Alex's 200 drops to 75.
        String alex = run("as Alex spawner change zombie", "block 1 64 1", "balance Alex");
        assertTrue(alex, alex.contains("[Alex] The spawner is now a zombie spawner, for $125.0."));
        assertTrue(alex.contains("mob=ZOMBIE"));
        assertTrue(alex.contains("Balance of Alex: 75.0"));

        // Bob is looking at stone, so nothing is charged and his 200 stays.
        String bob = run("as Bob spawner change zombie", "balance Bob");
        assertTrue(bob, bob.contains("[Bob] You are not looking at a spawner."));
        assertTrue(bob.contains("Balance of Bob: 200.0"));

        // Without "as", the line runs from the console, which the command refuses.
        assertTrue(run("spawner change zombie").contains("[CONSOLE] Only players can use this command."));
    }

    @Test
    public void changePaidWithExpTakesLevels() throws Exception {
        writeConfig("costType: exp\n");
        start();
        run("join Alex", "perm Alex spawner.change.zombie", "perm Alex spawner.bypasscooldown.change", "exp Alex 130",
                "setblock 1 64 1 spawner pig", "look Alex 1 64 1");
        // The bypasscooldown permission lets the second change run at once. The first change takes
        // 125 of the 130 exp, so the second one is 120 short.
        String paid = run("as Alex spawner change zombie", "block 1 64 1", "as Alex spawner change zombie");
        assertTrue(paid, paid.contains("[Alex] The spawner is now a zombie spawner, for 125.0 exp.") && paid.contains("mob=ZOMBIE"));
        assertTrue(paid, paid.contains("[Alex] You need 125.0 exp, you are missing 120.0 exp."));
    }
}
