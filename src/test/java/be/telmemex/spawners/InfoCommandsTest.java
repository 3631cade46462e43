/*
 * Covers the info subcommands. entity prints the whitelisted mob names. list opens an inventory of
 * mob heads whose lore names the commands the player may use. read-meta prints the tag of the held
 * item, or else of the targeted block. test save, which only the developer account may run, turns
 * the targeted spawner into a chicken spawner.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InfoCommandsTest extends ServerTestBase {

    @Test
    public void entityListsTheMobNamesFourALine() {
        start();
        run("join Alex", "perm Alex spawner.list", "join Bob");
        // Ten names give lines of four, four and two. A comma ends each full line, and each line
        // gets its own "[Alex]" prefix.
        assertEquals("[Alex] creeper, skeleton, spider, zombie,\n[Alex] cave_spider, blaze, pig, sheep,\n[Alex] cow, chicken\n",
                run("as Alex spawner entity"));
        // Bob lacks spawner.list, so he is refused.
        assertTrue(run("as Bob spawner entity").contains("[Bob] You do not have permission to do that."));
    }

    @Test
    public void listOpensTheSpawnerListOfMobHeadsWithTheCommandsLore() {
        start();
        run("join Alex", "perm Alex spawner.list", "perm Alex spawner.give.pig", "perm Alex spawner.change.cow", "join Op", "op Op");
        // Alex sees heads only for mobs he holds a permission for, with one lore line per command.
        String alex = run("as Alex spawner list");
        assertTrue(alex, alex.contains("[Alex] opened inventory Spawner list:"));
        assertTrue(alex.contains("PLAYER_HEAD") && alex.contains("Name:\"MHF_Pig\""));
        assertTrue(alex.contains("Lore:[\"Access to: /spawner give pig\"]"));
        assertTrue(alex.contains("Lore:[\"Access to: /spawner change cow\"]"));
        // Alex may change cow but not give it, so only the change lore appears.
        assertFalse(alex.contains("give cow"));
        assertFalse(alex.contains("MHF_Blaze"));

        String op = run("as Op spawner list");
        // An operator sees a skeleton skull together with the permission it needs.
        assertTrue(op, op.contains("SKELETON_SKULL") && op.contains(" > spawner.give.skeleton"));

        // The console cannot open an inventory, so it is pointed to the text lists.
        assertTrue(run("spawner list").contains("[CONSOLE] Try 'spawner give list' or 'spawner change list'"));
    }

    @Test
    public void readMetaShowsTheHeldItemsTagElseTheTargetedBlocks() throws Exception {
        writeConfig("costType: free\n");
        start();
        run("join Alex", "perm Alex spawner.readinfo", "perm Alex spawner.give.pig", "setblock 7 64 7 stone", "look Alex 7 64 7");
        // Stone is targeted and nothing is held, so there is no tag to show.
        assertTrue(run("as Alex spawner read-meta").contains("[Alex] You aren't holding an item or are looking at a block."));
        run("setblock 1 64 1 spawner zombie", "look Alex 1 64 1");
        // The placed spawner's id carries the "minecraft:" namespace, unlike the pig id in the
        // given item's tag.
        String block = run("as Alex spawner read-meta");
        assertTrue(block, block.contains("SpawnData:{id:\"minecraft:zombie\"}"));
        // Once Alex holds an item, its tag is read instead of the tag of the zombie spawner he
        // still targets.
        String held = run("as Alex spawner give pig", "as Alex spawner read-meta");
        assertTrue(held, held.contains("[Alex] {BlockEntityTag:{SpawnData:{id:\"pig\"}}"));
        assertFalse(held.contains("zombie"));
    }

    @Test
    public void testSaveWritesAChickenSpawnerOnlyForADeveloper() {
        start();
        run("join Dev 00000000-0000-0000-0000-000000000001", "join Op", "op Op", "setblock 1 64 1 spawner pig",
                "look Dev 1 64 1", "look Op 1 64 1");
        // Op has every permission yet is refused, and the spawner stays a pig.
        String op = run("as Op spawner test save", "block 1 64 1");
        assertTrue(op, op.contains("[Op] This command can only be used by the developer!"));
        assertTrue(op.contains("mob=PIG"));
        assertTrue(run("spawner test save").contains("[CONSOLE] This command can only be used by the developer!"));

        // When Dev runs it, the targeted spawner becomes a chicken spawner.
        String dev = run("as Dev spawner test save", "block 1 64 1");
        assertTrue(dev, dev.contains("[Dev] done"));
        assertTrue(dev.contains("mob=CHICKEN"));
    }
}
