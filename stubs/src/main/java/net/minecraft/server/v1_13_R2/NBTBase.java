// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public abstract class NBTBase {

    public abstract NBTBase clone();
}
