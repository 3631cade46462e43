// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagDouble extends NBTBase {
    private double data;

    public NBTTagDouble() {
    }

    public NBTTagDouble(double data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagDouble(data);
    }

    public String toString() {
        return data + "d";
    }
}
