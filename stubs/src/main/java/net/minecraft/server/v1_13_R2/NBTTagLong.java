// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagLong extends NBTBase {
    private long data;

    public NBTTagLong() {
    }

    public NBTTagLong(long data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagLong(data);
    }

    public String toString() {
        return data + "L";
    }
}
