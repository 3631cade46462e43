// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagByte extends NBTBase {
    private byte data;

    public NBTTagByte() {
    }

    public NBTTagByte(byte data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagByte(data);
    }

    public String toString() {
        return data + "b";
    }
}
