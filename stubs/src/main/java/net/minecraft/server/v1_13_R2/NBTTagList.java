// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> list = new ArrayList<>();

    public NBTTagList() {
    }

    public boolean add(NBTBase tag) {
        // Takes any tag; the server's list keeps one element type and refuses others.
        return list.add(tag);
    }

    public int size() {
        return list.size();
    }

    public NBTBase get(int index) {
        return list.get(index);
    }

    public NBTBase clone() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : list) {
            copy.add(tag.clone());
        }
        return copy;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(list.get(i));
        }
        return builder.append(']').toString();
    }
}
