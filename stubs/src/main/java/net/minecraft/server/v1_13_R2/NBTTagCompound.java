// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Insertion order, so toString lists keys as added, unlike the server's hash map.
     */
    private Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public void setString(String key, String value) {
        map.put(key, new NBTTagString(value));
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public NBTTagCompound getCompound(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public String getString(String key) {
        NBTBase tag = map.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).asString() : "";
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public NBTBase clone() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : map.entrySet()) {
            copy.set(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Iterator<Map.Entry<String, NBTBase>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, NBTBase> entry = it.next();
            // Keys stay unquoted here; the server quotes any key not made of letters, digits and
            // ._+-.
            builder.append(entry.getKey()).append(':').append(entry.getValue());
            if (it.hasNext()) {
                builder.append(',');
            }
        }
        return builder.append('}').toString();
    }
}
