// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString() {
    }

    public NBTTagString(String data) {
        this.data = data;
    }

    public String asString() {
        return data;
    }

    public NBTBase clone() {
        return new NBTTagString(data);
    }

    public String toString() {
        return data == null ? "\"\"" : new com.google.gson.JsonPrimitive(data).toString();
    }
}
