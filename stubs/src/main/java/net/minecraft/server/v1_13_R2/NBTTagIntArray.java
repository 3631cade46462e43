// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagIntArray extends NBTBase {
    private int[] data;

    public NBTTagIntArray() {
    }

    public NBTTagIntArray(int[] data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagIntArray(data.clone());
    }

    public String toString() {
        return "[I;" + java.util.Arrays.toString(data).replace("[", "").replace("]", "").replace(" ", "") + "]";
    }
}
