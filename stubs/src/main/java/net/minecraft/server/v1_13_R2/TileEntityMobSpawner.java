// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class TileEntityMobSpawner extends TileEntity {
    private String mob = "minecraft:pig";

    public TileEntityMobSpawner(int x, int y, int z) {
        super("minecraft:mob_spawner", x, y, z);
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public NBTTagCompound save(NBTTagCompound tag) {
        super.save(tag);
        // Saves only the mob; the server also saves spawn delays, counts and ranges.
        NBTTagCompound spawnData = new NBTTagCompound();
        spawnData.setString("id", mob);
        tag.set("SpawnData", spawnData);
        NBTTagCompound potential = new NBTTagCompound();
        potential.set("Entity", spawnData.clone());
        potential.set("Weight", new NBTTagInt(1));
        NBTTagList potentials = new NBTTagList();
        potentials.add(potential);
        tag.set("SpawnPotentials", potentials);
        return tag;
    }

    public void load(NBTTagCompound tag) {
        super.load(tag);
        String id = tag.getCompound("SpawnData").getString("id");
        if (id.isEmpty()) {
            id = tag.getString("EntityId");
        }
        if (!id.isEmpty()) {
            mob = id.contains(":") ? id : "minecraft:" + id;
        }
    }
}
