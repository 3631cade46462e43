// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagInt extends NBTBase {
    private int data;

    public NBTTagInt() {
    }

    public NBTTagInt(int data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagInt(data);
    }

    public String toString() {
        return String.valueOf(data);
    }
}
