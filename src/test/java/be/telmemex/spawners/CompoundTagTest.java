/*
 * Exercises the plugin's NBT compound directly, with a server started before each test because the
 * tags reach the server's classes. A path is given as trailing keys. Putting a value creates the
 * parent compounds along that path. Getting returns null once a step is missing or is not a
 * compound.
 */
package be.telmemex.spawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.IntTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import org.junit.Before;
import org.junit.Test;

/**
 * The plugin's NBT compound, used directly; it reaches the server's tag classes, so a server runs.
 */
public class CompoundTagTest extends ServerTestBase {

    @Before
    public void startServer() {
        start();
    }

    @Test
    public void nestedPathsShareTheirParentsAndStopAtMissingOrPlainNodes() {
        CompoundTag tag = new CompoundTag();
        tag.putString("pig", "BlockEntityTag", "SpawnData", "id");
        tag.putInt(20, "BlockEntityTag", "Delay");
        // Writing the same path again replaces the pig id and keeps the sibling Delay under the
        // shared BlockEntityTag.
        tag.putString("cow", "BlockEntityTag", "SpawnData", "id");

        assertEquals("cow", tag.<StringTag>get("BlockEntityTag", "SpawnData", "id").getValue());
        assertEquals(Integer.valueOf(20), tag.<IntTag>get("BlockEntityTag", "Delay").getValue());
        assertNull(tag.get("BlockEntityTag", "Missing", "id"));
        // Delay is an int, not a compound, so going deeper yields null instead of an error.
        assertNull(tag.get("BlockEntityTag", "Delay", "id"));

        // Putting null clears only the leaf, so getting it returns null while Delay remains.
        tag.put(null, "BlockEntityTag", "SpawnData", "id");
        assertNull(tag.get("BlockEntityTag", "SpawnData", "id"));
        assertEquals(Integer.valueOf(20), tag.<IntTag>get("BlockEntityTag", "Delay").getValue());
    }

    @Test
    public void mergeKeepsItsOwnKeysAndTakesTheOthersValues() {
        CompoundTag spawner = new CompoundTag();
        spawner.putString("pig", "SpawnData", "id");
        spawner.putInt(20, "Delay");
        CompoundTag change = new CompoundTag();
        change.putString("cow", "SpawnData", "id");
        change.putInt(6, "MaxNearbyEntities");

        // Merge overwrites shared paths with the argument's values, adds the argument's new keys,
        // keeps keys only the receiver has, and ignores null. The argument does not gain the
        // receiver's keys.
        spawner.merge(change);
        spawner.merge(null);
        assertEquals("cow", spawner.<StringTag>get("SpawnData", "id").getValue());
        assertEquals(Integer.valueOf(20), spawner.<IntTag>get("Delay").getValue());
        assertEquals(Integer.valueOf(6), spawner.<IntTag>get("MaxNearbyEntities").getValue());
        assertNull(change.get("Delay"));
    }
}
