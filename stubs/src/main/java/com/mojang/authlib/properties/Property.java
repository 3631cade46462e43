// Stand-in for the Minecraft server (Mojang authlib), not the real one: only what the Spawners plugin reaches.
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
