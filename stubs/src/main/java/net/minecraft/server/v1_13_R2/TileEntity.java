// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public abstract class TileEntity {
    private final String id;
    private final int x, y, z;

    protected TileEntity(String id, int x, int y, int z) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public NBTTagCompound save(NBTTagCompound tag) {
        tag.setString("id", id);
        tag.set("x", new NBTTagInt(x));
        tag.set("y", new NBTTagInt(y));
        tag.set("z", new NBTTagInt(z));
        return tag;
    }

    public void load(NBTTagCompound tag) {
    }
}
