/*
 * Drives the BuySpawner sign through console lines. The first test creates signs, which needs the
 * spawner.sign.give permission, a known mob and a readable price. The second test clicks signs to
 * buy spawners with money or experience and checks what is charged.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuySpawnerSignTest extends ServerTestBase {

    @Test
    public void creatingASignNeedsThePermissionAValidMobAndAPriceInAnyForm() {
        start();
        run("join Steve", "join Bob", "perm Steve spawner.sign.give");

        // All three price forms are accepted: a leading dollar sign, a trailing euro sign, and
        // "exp".
        String made = run("sign Steve 0 64 0 [BuySpawner]|pig|$ 100", "sign Steve 1 64 0 [BuySpawner]|cow|100\u20ac",
                "sign Steve 2 64 0 [BuySpawner]|chicken|50 exp");
        // The limit of -1 keeps trailing empty pieces, so the number of pieces minus one is
        // exactly the number of creation messages.
        assertEquals(made, 3, made.split("\\[Steve\\] BuySpawner sign created\\.", -1).length - 1);
        // The sign lines are printed joined by bars, and the price text stays as typed.
        assertTrue(made, made.contains("0 64 0: [BuySpawner]|pig|$ 100|") && made.contains("2 64 0: [BuySpawner]|chicken|50 exp|"));

        String bad = run("sign Steve 3 64 0 [BuySpawner]|dragonx|100", "sign Steve 4 64 0 [BuySpawner]|pig|1x0");
        // An unknown mob replaces the second line with an error. A malformed price keeps the mob
        // line and flags the price on the third line.
        assertTrue(bad, bad.contains("3 64 0: [Error]|Invalid type|") && bad.contains("4 64 0: [Error]|pig|Invalid price|"));
        assertFalse(bad, bad.contains("sign created"));

        // Bob lacks spawner.sign.give, so he is told, and the sign is rewritten to show the
        // refusal.
        String refused = run("sign Bob 5 64 0 [BuySpawner]|pig|100");
        assertTrue(refused, refused.contains("[Bob] You do not have permission to use this sign"));
        assertTrue(refused, refused.contains("5 64 0: ERROR|No permission|"));
    }

    @Test
    public void usingASignPaysMoneyOrExpAndGivesTheSpawnerOrSaysWhatIsMissing() {
        start();
        run("join Steve", "join Alex", "op Steve");
        run("sign Steve 0 64 0 [BuySpawner]|pig|$ 100", "sign Steve 1 64 0 [BuySpawner]|cow|100\u20ac",
                "sign Steve 2 64 0 [BuySpawner]|chicken|50 exp");

        // The euro-priced cow sign still charges the money balance: 150 minus 100 leaves 50.
        String bought = run("money Alex 150", "click Alex 1 64 0", "balance Alex", "inv Alex");
        assertTrue(bought, bought.contains("[Alex] You got a COW spawner for $100.") && bought.contains("Balance of Alex: 50.0"));
        assertTrue(bought, bought.contains("id:\"cow\"") && bought.contains("Bought by Alex"));

        // With 50 left, the 100 pig fails, and neither the balance nor the inventory changes.
        String poor = run("click Alex 0 64 0", "balance Alex", "inv Alex");
        assertTrue(poor, poor.contains("[Alex] You need $100 for that.") && poor.contains("Balance of Alex: 50.0"));
        assertFalse(poor, poor.contains("id:\"pig\""));

        // The exp sign takes experience, not money, so the balance stays at 50.
        String exp = run("exp Alex 60", "click Alex 2 64 0", "inv Alex", "balance Alex");
        assertTrue(exp, exp.contains("[Alex] You got a CHICKEN spawner for 50 exp.") && exp.contains("id:\"chicken\""));
        assertTrue(exp, exp.contains("Balance of Alex: 50.0"));
        // Alex had 60 exp and paid 50, leaving 10, so a second click is 40 short.
        String missing = run("click Alex 2 64 0");
        assertTrue(missing, missing.contains("[Alex] You need 50 exp, you are missing 40 exp."));
    }
}
