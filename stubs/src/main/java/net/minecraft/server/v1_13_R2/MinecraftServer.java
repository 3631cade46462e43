// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

public class MinecraftServer {
    private final UserCache userCache = new UserCache();

    public UserCache getUserCache() {
        return userCache;
    }
}
