// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class ItemStack {
    private NBTTagCompound tag;

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    public ItemStack cloneItemStack() {
        ItemStack copy = new ItemStack();
        copy.tag = tag == null ? null : (NBTTagCompound) tag.clone();
        return copy;
    }
}
