// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagShort extends NBTBase {
    private short data;

    public NBTTagShort() {
    }

    public NBTTagShort(short data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagShort(data);
    }

    public String toString() {
        return data + "s";
    }
}
