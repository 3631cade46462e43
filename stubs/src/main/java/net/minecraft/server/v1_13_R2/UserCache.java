// Stand-in for the Minecraft server (server internals), not the real one: only what the Spawners plugin reaches.
package net.minecraft.server.v1_13_R2;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserCache {
    private final Map<String, GameProfile> profiles = new LinkedHashMap<>();

    public void add(GameProfile profile) {
        profiles.put(profile.getName().toLowerCase(), profile);
    }
}
