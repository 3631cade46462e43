/*
 * Checks give and change cooldowns: how the remaining time is worded, that cooldown lengths in
 * minutes come from config, and that cooldowns are saved to cooldowns.yml. Cooldowns are seeded
 * before start by writing end times in epoch milliseconds. costType free keeps money out of these
 * checks.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CooldownsTest extends ServerTestBase {

    /**
     * Durations in milliseconds, matching the end times written to cooldowns.yml.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * Starts with each player's give cooldown ending the given time from now (cooldowns.yml is read on start).
     */
    private void startWithGiveCooldowns(Object... nameAndMillis) throws Exception {
        writeConfig("costType: free\n");
        StringBuilder yaml = new StringBuilder();
        // The arguments alternate between a name and an offset. Each offset must be a Long, which
        // long arithmetic such as 30 * SECOND gives.
        for (int i = 0; i < nameAndMillis.length; i += 2) {
            // Each player becomes a YAML block such as "Steve:\n  give: <end millis>".
            yaml.append(nameAndMillis[i]).append(":\n  give: ")
                    .append(System.currentTimeMillis() + (Long) nameAndMillis[i + 1]).append('\n');
        }
        write("cooldowns.yml", yaml.toString());
        start();
        for (int i = 0; i < nameAndMillis.length; i += 2) {
            run("join " + nameAndMillis[i], "perm " + nameAndMillis[i] + " spawner.give.pig");
        }
    }

    /**
     * The {time} part of the OnCooldown message the player gets for a give, or the whole output if there is none.
     */
    private String waitTime(String player) {
        String out = run("as " + player + " spawner give pig");
        int start = out.indexOf("You have to wait ");
        int end = out.indexOf(" before you can do that again.");
        // 17 is the length of "You have to wait ", so the substring is just the time text.
        return start < 0 || end < 0 ? out : out.substring(start + 17, end);
    }

    @Test
    public void onCooldownShowsTheRemainingTimeInItsLargestUnits() throws Exception {
        // The extra 500 ms and the loose seconds patterns below leave room for the time spent
        // starting the server and joining the players.
        startWithGiveCooldowns("Sec", 30 * SECOND + 500,
                "Min", 4 * MINUTE + 30 * SECOND + 500,
                "Hour", HOUR + 2 * MINUTE + 30 * SECOND + 500,
                "Day", 7 * DAY + 12 * HOUR + 30 * MINUTE,
                "Week", 8 * DAY + 12 * HOUR);
        String seconds = waitTime("Sec"), minutes = waitTime("Min"), hours = waitTime("Hour");
        assertTrue(seconds, seconds.matches("[23]\\ds"));
        assertTrue(minutes, minutes.matches("4m [23]\\ds"));
        assertTrue(hours, hours.matches("1h 2m [23]\\ds"));
        // Seven and a half days show days and hours, with minutes dropped. Eight days and twelve
        // hours show only "8 days".
        assertEquals("7d 12h", waitTime("Day"));
        assertEquals("8 days", waitTime("Week"));
    }

    @Test
    public void cooldownMinutesComeFromConfig() throws Exception {
        // The cooldown lengths are minutes: give lasts 2 and change lasts 90.
        writeConfig("costType: free\ncooldown:\n  give: 2\n  change: 90\n");
        start();
        run("join Steve", "perm Steve spawner.give.pig", "perm Steve spawner.change.cow",
                "setblock 0 64 0 spawner pig", "look Steve 0 64 0");
        assertTrue(run("as Steve spawner give pig").contains("You got a pig spawner"));
        String give = waitTime("Steve");
        // Right after the give, 2 minutes reads as "2m 0s", or as "1m 5Xs" a moment later.
        assertTrue(give, give.matches("1m 5\\ds|2m 0s"));

        assertTrue(run("as Steve spawner change cow").contains("The spawner is now a cow spawner"));
        String change = run("as Steve spawner change cow");
        // The 90-minute change cooldown is worded as "1h 30m" with seconds.
        assertTrue(change, change.matches("(?s).*You have to wait (1h 29m 5\\ds|1h 30m 0s) .*"));
    }

    @Test
    public void anExpiredCooldownNoLongerBlocksAndIsNotSavedAgain() throws Exception {
        // Gone's cooldown ended a minute before the server starts.
        startWithGiveCooldowns("Steve", 3 * SECOND, "Gone", -MINUTE);
        String left = waitTime("Steve");
        assertTrue(left, left.matches("[1-3]s"));
        // Waiting past Steve's 3 seconds lets his cooldown run out.
        Thread.sleep(3200);
        assertTrue(run("as Steve spawner give pig").contains("You got a pig spawner"));
        stop();
        // Stopping saves cooldowns. Steve's new give cooldown is written, while Gone's expired
        // entry is not.
        assertTrue(read("cooldowns.yml").contains("Steve:"));
        assertFalse(read("cooldowns.yml").contains("Gone"));
    }
}
