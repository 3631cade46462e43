// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray() {
    }

    public NBTTagByteArray(byte[] data) {
        this.data = data;
    }

    public NBTBase clone() {
        return new NBTTagByteArray(data.clone());
    }

    public String toString() {
        return "[B;" + java.util.Arrays.toString(data).replace("[", "").replace("]", "").replace(" ", "") + "]";
    }
}
