/*
 * Tests the give subcommand end to end: money and experience costs, the cooldown, bypass
 * permissions, giving to another player, a full inventory, the console, the per-sender lists, and
 * the usage line. Most checks go through run. The raw helper keeps JSON chat and colour codes for
 * the checks that look at hover text and formatting.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.Test;

public class GiveCommandTest extends ServerTestBase {

    /** The lines a console line printed as they are, JSON chat and colour codes included. */
    private String raw(String line) {
        return String.join("\n", console.run(line));
    }

    @Test
    public void givingChargesMoneyAndStartsTheCooldownUnlessBypassed() {
        start();
        run("join Alex", "perm Alex spawner.give.pig", "money Alex 150",
                "join Bob", "perm Bob spawner.give.pig",
                "join Carl", "perm Carl spawner.give.pig", "perm Carl spawner.bypasscost.give.pig", "perm Carl spawner.bypasscooldown.give");
        // A pig costs 100, so Alex pays it from 150 and keeps 50, and the cooldown stops his
        // second give.
        String alex = run("as Alex spawner give pig", "inv Alex", "balance Alex", "as Alex spawner give pig");
        assertTrue(alex, alex.contains("[Alex] You got a pig spawner for $100.0."));
        assertTrue(alex.contains("0: SPAWNER x1") && alex.contains("SpawnData:{id:\"pig\"}"));
        assertTrue(alex.contains("Balance of Alex: 50.0"));
        assertTrue(alex.contains("[Alex] You have to wait 4m 5"));

        // Bob has no money, so nothing is given.
        String bob = run("as Bob spawner give pig", "inv Bob");
        assertTrue(bob, bob.contains("[Bob] You need $100.0 for that."));
        assertFalse(bob.contains("SPAWNER"));

        // Carl's bypass permissions let two gives through at once with no charge or wait, and they
        // stack to x2 in slot 0.
        String carl = run("as Carl spawner give pig", "as Carl spawner give pig", "inv Carl");
        assertTrue(carl, carl.contains("0: SPAWNER x2"));
        assertFalse(carl.contains("You need"));
        assertFalse(carl.contains("wait"));
    }

    @Test
    public void expAndFreeCostTypes() throws Exception {
        writeConfig("costType: exp\n");
        start();
        run("join Alex", "perm Alex spawner.give.pig", "perm Alex spawner.bypasscooldown.give", "exp Alex 50");
        // 50 exp against the price of 100 leaves 50 missing.
        assertTrue(run("as Alex spawner give pig").contains("[Alex] You need 100.0 exp, you are missing 50.0 exp."));
        // After exp is set to 150, the first give leaves 50, so the second give is again 50 short.
        // The bypass lets the second give get past the cooldown to the cost check.
        String paid = run("exp Alex 150", "as Alex spawner give pig", "as Alex spawner give pig");
        assertTrue(paid, paid.contains("[Alex] You got a pig spawner for 100.0 exp."));
        assertTrue(paid.contains("you are missing 50.0 exp"));
        // The server is stopped and restarted so that the free config applies.
        stop();

        writeConfig("costType: free\n");
        start();
        String free = run("join Alex", "perm Alex spawner.give.pig", "as Alex spawner give pig", "inv Alex");
        assertTrue(free, free.contains("[Alex] You got a pig spawner."));
        assertTrue(free.contains("0: SPAWNER x1"));
    }

    @Test
    public void anotherReceiverNeedsOtherAndRoomAndOnlyPermittedMobsAreGiven() {
        start();
        run("join Alex", "join Bob", "perm Alex spawner.give.pig", "perm Alex spawner.bypasscost.give.pig", "perm Alex spawner.bypasscooldown.give");
        // Giving to another player needs the extra ".other" permission; without it, Bob receives
        // nothing.
        String denied = run("as Alex spawner give pig Bob");
        assertTrue(denied, denied.contains("[Alex] You do not have permission to do that."));
        assertFalse(denied.contains("[Bob]"));

        String given = run("perm Alex spawner.give.pig.other", "as Alex spawner give pig Bob", "inv Bob");
        assertTrue(given, given.contains("[Bob] You received a pig spawner from Alex."));
        assertTrue(given.contains("SpawnData:{id:\"pig\"}") && given.contains("Given to Bob"));

        // Slot 0 already holds Bob's spawner, and stone fills slots 1 to 35, which leaves no room.
        for (int slot = 1; slot < 36; slot++) {
            run("hold Bob slot " + slot, "hold Bob stone");
        }
        assertTrue(run("as Alex spawner give pig Bob").contains("[Alex] The inventory is full."));

        // Alex has no zombie permission, so the argument fails to parse, the error shows in the
        // raw output, and no spawner is added.
        String zombie = raw("as Alex spawner give zombie") + run("inv Alex");
        assertTrue(zombie, zombie.contains("Encountered an issue with this argument. (zombie)"));
        assertFalse(zombie.contains("SPAWNER"));

        // From the console, no receiver is named and none can be found.
        assertTrue(run("spawner give pig").contains("[CONSOLE] No player found."));
    }

    @Test
    public void listsShowTheMobsTheSenderMayUseWithTheirCosts() {
        start();
        run("join Alex", "join Bob", "perm Alex spawner.give.blaze", "perm Alex spawner.give.pig", "perm Alex spawner.change.zombie");
        // A player sees the names; each name's hover text holds the command and its cost.
        String give = ChatColor.stripColor(raw("as Alex spawner give list"));
        // The hover text sits inside JSON, so its line break appears as an escaped backslash-n.
        assertTrue(give, give.contains("give blaze\\nCost: $500.0") && give.contains("give pig\\nCost: $100.0"));
        // Only the mobs the sender may give appear, so cow and zombie are absent.
        assertFalse(give.contains("cow") || give.contains("zombie"));
        String change = ChatColor.stripColor(raw("as Alex spawner change list"));
        assertTrue(change, change.contains("change zombie\\nCost: $125.0"));
        assertFalse(change.contains("pig"));
        // Bob has no give permission at all, so the list itself is refused.
        assertTrue(run("as Bob spawner give list").contains("[Bob] You do not have permission to do that."));
    }

    @Test
    public void theUsageLineMarksTheFailingArgument() {
        start();
        // For a bad mob, the usage line puts red bold before the spawner argument and green before
        // the receiver.
        String mob = raw("spawner give notamob");
        assertTrue(mob, mob.contains("[CONSOLE] §cCorrect usage:"));
        assertTrue(mob.contains("/spawner give§c§l <spawner>§a <receiver>"));
        // "#me" is rejected as a receiver, so the mark moves to the receiver argument.
        assertTrue(raw("spawner give pig #me").contains("/spawner give <spawner>§c§l <receiver>"));

        run("join Alex", "perm Alex spawner.give.pig");
        // With no argument at all, the usage line reports "Missing" in yellow.
        assertTrue(raw("as Alex spawner give").contains("§eMissing"));
    }
}
