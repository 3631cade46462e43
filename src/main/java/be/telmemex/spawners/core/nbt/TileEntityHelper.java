/*
 * Reads, loads and merges the NBT data of a block's tile entity through reflective NMS calls,
 * converting between CompoundTag and the server's own tag objects. The Reflective methods pass
 * reflection errors on to the caller. The wrappers without that suffix print the errors and return
 * nothing or null. Merging first saves the current data, combines it with the given tag and loads
 * the result back.
 */
package be.telmemex.spawners.core.nbt;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.block.BlockState;

import be.telmemex.spawners.core.nbt.tag2.CompoundTag;

public class TileEntityHelper {

	public static void loadTileEntity(BlockState state, CompoundTag tileTag) {
		try {
			loadTileEntityReflective(state, tileTag);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public static void mergeTileEntity(BlockState state, CompoundTag tileTag) {
		try {
			mergeTileEntityReflective(state, tileTag);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public static void loadTileEntityReflective(BlockState state, CompoundTag tileTag) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
		Object tileEntity = getTileEntity(state);
		// Loads the converted tag without first reading the current data, unlike
		// mergeTileEntityReflective.
		NmsMethod.TILE_ENTITY_LOAD.invoke(tileEntity, tileTag.toNmsTag());
	}

	public static void mergeTileEntityReflective(BlockState state, CompoundTag tileTag) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
		Object tileEntity = getTileEntity(state);
		// Starts from a fresh empty NMS compound, which the save call then fills with the tile
		// entity's current data.
		Object tag = NmsClass.NBT_TAG_COMPOUND.newInstance();
		NmsMethod.TILE_ENTITY_SAVE.invoke(tileEntity, tag);
		CompoundTag compoundTag = CompoundTag.parse(tag);
		compoundTag.merge(tileTag);
		// The order is save, merge, then load, so the load receives the saved data combined with
		// tileTag by CompoundTag.merge instead of tileTag alone.
		NmsMethod.TILE_ENTITY_LOAD.invoke(tileEntity, compoundTag.toNmsTag());
	}

	private static Object getTileEntity(BlockState state) throws InvocationTargetException, IllegalAccessException {
		// A state that is not an instance of the class behind CRAFT_BLOCK_ENTITY_STATE gives null.
		if (!NmsClass.CRAFT_BLOCK_ENTITY_STATE.getNmsClass().isInstance(state)) return null;
		return NmsMethod.GET_TILEENTITY.invoke(state);
	}

	public static CompoundTag readTileEntity(BlockState state) {
		try {
			return readTileEntityReflective(state);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static CompoundTag readTileEntityReflective(BlockState state) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
		Object tileEntity = getTileEntity(state);
		// A block without a tile entity gives the same null as a reflection failure in the
		// readTileEntity wrapper, so callers can't tell the two cases apart.
		if (tileEntity == null) return null;
		Object tag = NmsClass.NBT_TAG_COMPOUND.newInstance();
		NmsMethod.TILE_ENTITY_SAVE.invoke(tileEntity, tag);
		return CompoundTag.parse(tag);
	}

}
