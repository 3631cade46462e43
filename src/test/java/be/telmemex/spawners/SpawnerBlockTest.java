/*
 * Drives the plugin's spawner block handling through console lines on the test server: breaking,
 * placing, explosions and spawn eggs. Each test writes any config.yml before start(), because the
 * plugin reads it when the server starts. A test that needs other settings calls stop(), rewrites
 * the file and starts again. The drops line lists and clears the world's dropped items, so each
 * count covers only what happened since the last one.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class SpawnerBlockTest extends ServerTestBase {

    /** Sets a spawner of that mob at x 64 0, lets the player break it, and lists (and clears) the world's drops. */
    private String breakSpawner(String player, int x, String mob) {
        // One run returns the break message, the block left behind and the drop list together.
        return run("setblock " + x + " 64 0 spawner " + mob, "break " + player + " " + x + " 64 0", "drops");
    }

    @Test
    public void breakingDropsTheSpawnerOnlyWithMineOrSilkTouchAndHarvestPermission() {
        start();
        // The four players cover the cases: Steve has mine, Alex has silk, Carl has a silk touch
        // pickaxe but no silk permission, and Bob lacks canharvest.
        run("join Steve", "join Alex", "join Carl", "join Bob");
        run("perm Steve spawner.canharvest", "perm Alex spawner.canharvest", "perm Carl spawner.canharvest");
        run("perm Steve spawner.mine", "perm Alex spawner.silk");
        run("hold Alex diamond_pickaxe silk_touch", "hold Carl diamond_pickaxe silk_touch");

        String mined = breakSpawner("Steve", 0, "cow");
        // With the mine permission the spawner drops without any silk touch tool, and the item
        // carries the mob id and the breaker's name.
        assertTrue(mined, mined.contains("the block is AIR") && mined.contains("Dropped items: 1"));
        assertTrue(mined, mined.contains("id:\"cow\"") && mined.contains("Mined by Steve"));

        String silk = breakSpawner("Alex", 1, "pig");
        assertTrue(silk, silk.contains("Dropped items: 1") && silk.contains("id:\"pig\""));

        run("hold Alex diamond_pickaxe");
        String noSilkTool = breakSpawner("Alex", 2, "pig");
        assertTrue(noSilkTool, noSilkTool.contains("Alex broke SPAWNER") && noSilkTool.contains("Dropped items: 0"));

        String noSilkPermission = breakSpawner("Carl", 3, "pig");
        assertTrue(noSilkPermission, noSilkPermission.contains("Carl broke SPAWNER") && noSilkPermission.contains("Dropped items: 0"));

        String noHarvest = breakSpawner("Bob", 4, "pig");
        // Without canharvest the break itself is cancelled, so the spawner stays.
        assertTrue(noHarvest, noHarvest.contains("was cancelled; the block is SPAWNER") && noHarvest.contains("Dropped items: 0"));

        // In creative mode the spawner breaks without dropping, since DropInCreative is not set in
        // this test.
        run("gamemode Steve creative");
        String creative = breakSpawner("Steve", 5, "pig");
        assertTrue(creative, creative.contains("Steve broke SPAWNER") && creative.contains("Dropped items: 0"));
    }

    @Test
    public void aFailedDropRollBreaksTheSpawnerWithTheMessageEvenInCreativeWithDropInCreative() throws Exception {
        // A dropChance of -1 makes every roll fail, and DropInCreative lets the creative player
        // reach the roll, which then reports the break.
        writeConfig("dropChance: -1\nDropInCreative: true\n");
        start();
        run("join Steve", "perm Steve spawner.canharvest", "perm Steve spawner.mine", "gamemode Steve creative");
        String out = breakSpawner("Steve", 0, "cow");
        assertTrue(out, out.contains("[Steve] The spawner broke."));
        assertTrue(out, out.contains("Steve broke SPAWNER") && out.contains("Dropped items: 0"));
    }

    @Test
    public void placingASpawnerItemGivesTheBlockItsMobAndNeedsPlacePermission() throws Exception {
        writeConfig("costType: free\ncooldown:\n  give: 0\n");
        start();
        run("join Steve", "join Bob", "perm Steve spawner.give.cow", "perm Steve spawner.place", "perm Bob spawner.give.cow");
        run("as Steve spawner give cow", "as Bob spawner give cow");

        String placed = run("place Steve 5 64 0", "block 5 64 0");
        assertTrue(placed, placed.contains("Steve placed SPAWNER") && placed.contains("mob=COW"));

        String refused = run("place Bob 6 64 0", "block 6 64 0", "inv Bob");
        assertTrue(refused, refused.contains("Placing SPAWNER at 6 64 0 was cancelled"));
        // A refused placement leaves air at the spot and keeps the cow spawner item in Bob's
        // inventory.
        assertTrue(refused, refused.contains("6 64 0: AIR") && refused.contains("id:\"cow\""));

        // Bob places the spawner from his off hand, with stone in the main hand.
        ItemStack spawner = console.getServer().getPlayer("Bob").getItemInHand();
        // The spawner item was read before the switch to stone, so the hand-built event carries it
        // while the main hand holds stone; Bob still lacks place permission.
        run("hold Bob stone", "setblock 7 64 0 spawner cow");
        BlockPlaceEvent offHand = new BlockPlaceEvent(console.getServer().getWorld().getBlockAt(7, 64, 0),
                spawner, console.getServer().getPlayer("Bob"));
        console.getServer().getPluginManager().callEvent(offHand);
        assertTrue(offHand.isCancelled());
    }

    @Test
    public void anExplosionDropsOneStackPerMobUnlessTheRollFails() throws Exception {
        writeConfig("TntDropChance: 100\n");
        start();
        // Three spawners and a stone lie within the radius 2 blast, which gives four destroyed
        // blocks.
        run("setblock 10 64 0 spawner pig", "setblock 11 64 0 spawner pig", "setblock 10 65 0 spawner cow", "setblock 10 63 0 stone");
        String out = run("explode 10 64 0 2", "drops");
        // Drops are grouped by mob: the two pig spawners make one stack of two, and the cow
        // spawner one stack of one.
        assertTrue(out, out.contains("destroyed 4 blocks") && out.contains("Dropped items: 2"));
        assertTrue(out, out.matches("(?s).*SPAWNER x2 [^\n]*id:\"pig\".*") && out.matches("(?s).*SPAWNER x1 [^\n]*id:\"cow\".*"));
        assertTrue(out, out.contains("Blown out of the ground"));

        // An explosion another plugin cancelled (a protected area, say) leaves the spawner and drops nothing.
        run("setblock 10 64 0 spawner pig");
        EntityExplodeEvent cancelled = new EntityExplodeEvent(new Location(console.getServer().getWorld(), 10, 64, 0),
                new ArrayList<>(Collections.singletonList(console.getServer().getWorld().getBlockAt(10, 64, 0))));
        cancelled.setCancelled(true);
        console.getServer().getPluginManager().callEvent(cancelled);
        assertTrue(run("drops").contains("Dropped items: 0"));

        stop();
        // A TntDropChance of -1 fails every roll, so the lone spawner is destroyed with no drop.
        writeConfig("TntDropChance: -1\n");
        start();
        out = run("setblock 10 64 0 spawner pig", "explode 10 64 0 2", "drops");
        assertTrue(out, out.contains("destroyed 1 blocks") && out.contains("Dropped items: 0"));
    }

    @Test
    public void aSpawnEggOnASpawnerIsCancelledUnlessEnableSpawnEgg() throws Exception {
        start();
        run("join Bob", "hold Bob pig_spawn_egg", "setblock 20 64 0 spawner cow", "setblock 21 64 0 stone");
        String out = run("click Bob 20 64 0", "block 20 64 0");
        // Using the egg on the spawner is cancelled and its mob stays COW, while the click on
        // stone is not cancelled.
        assertTrue(out, out.contains("right-clicked SPAWNER at 20 64 0 (cancelled)") && out.contains("mob=COW"));
        assertFalse(run("click Bob 21 64 0").contains("(cancelled)"));

        stop();
        writeConfig("enableSpawnEgg: true\n");
        start();
        // The restart gives a new server, so the player and the blocks are set up again.
        out = run("join Bob", "hold Bob pig_spawn_egg", "setblock 20 64 0 spawner cow", "click Bob 20 64 0", "block 20 64 0");
        assertFalse(out, out.contains("(cancelled)"));
        assertTrue(out, out.contains("mob=PIG"));
    }
}
