// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagFloat extends NBTBase {
    private float data;

    public NBTTagFloat() {
    }

    public NBTTagFloat(float data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagFloat(data);
    }

    public String toString() {
        return data + "f";
    }
}
