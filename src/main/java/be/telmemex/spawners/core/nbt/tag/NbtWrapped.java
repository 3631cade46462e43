/*
 * Implemented by anything that can hand back its underlying NbtTag; NbtValue returns itself.
 */
package be.telmemex.spawners.core.nbt.tag;

public interface NbtWrapped {

    NbtTag getNbt();
}
