/*
 * Builds player-head items and registers skin profiles with the running server's user cache.
 * applySkull writes the owner's id, name and texture string into the item's NBT. The profile side
 * works only through reflection: a static initializer resolves authlib, server and CraftBukkit
 * classes and finds methods by their signatures rather than their names. The cache-writing entry
 * points run that resolution again before each call. They then build a GameProfile carrying a
 * textures property and pass it along the chain CraftServer to MinecraftServer to user cache.
 */
package be.telmemex.spawners.heads;

import be.telmemex.spawners.core.reflect.Caches;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.ListTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import be.telmemex.spawners.core.nbt.ItemNbtUtil;
import be.telmemex.spawners.owners.NamedOwner;

import com.google.common.base.Charsets;
import com.google.common.collect.Multimap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public class SkullUtils {

    /**
     * Produces the tag SkullOwner{Id, Name, Properties{textures:[{Value: texture string}]}} and
     * merges it into the item. If any reflection error occurs, the item passed in is returned
     * unchanged.
     */
    public static ItemStack applySkull(ItemStack skull, NamedOwner owner) {
        ListTag<CompoundTag> texture = new ListTag<>(new ArrayList());
        texture.add(new CompoundTag(new StringTag(owner.getTextures()), "Value"));
        CompoundTag tag = new CompoundTag();
        // The trailing strings give the nested path under the root tag, so Id and Name both end up
        // inside the SkullOwner compound.
        tag.putString(owner.getId().toString(), "SkullOwner", "Id");
        tag.putString(owner.getName(), "SkullOwner", "Name");
        tag.put(texture, "SkullOwner", "Properties", "textures");
        try {
            // The skull is reassigned only if the merge call returns normally.
            skull = ItemNbtUtil.copyWithMergedTag(skull, tag);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
            // keep the original item if the tag can't be applied
        }
        return skull;
    }

    //initializing some reflections

    private static Class<?> gameProfileClass;
    private static Constructor<?> gameProfileConstructor;
    private static Method getPropertiesMethod;
    private static Class<?> propertyClass;
    private static Constructor<?> propertyConstructor;
    private static Class<?> userCacheClass;
    private static Method userCacheSaveMethod;
    private static Class<?> minecraftServerClass;
    private static Method getUserCacheMethod;
    private static Class<?> craftServerClass;
    private static Method getServerMethod;

    static {
        try {
            initReflection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initReflection() {
        gameProfileClass = Caches.getClassCache().getOrLoad("GameProfile",
                "com.mojang.authlib.GameProfile").get();
        try {
            gameProfileConstructor = gameProfileClass.getConstructor(UUID.class, String.class);
            getPropertiesMethod = gameProfileClass.getMethod("getProperties");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        propertyClass = Caches.getClassCache().getOrLoad("Property",
                "com.mojang.authlib.properties.Property").get();
        try {
            propertyConstructor = propertyClass.getConstructor(String.class, String.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        userCacheClass = Caches.getClassCache().getOrLoad("UserCache",
                "net.minecraft.server.UserCache").get();
        // Takes the first declared UserCache method whose only parameter is exactly GameProfile as
        // the save call. If several match, the choice depends on getDeclaredMethods order, which
        // Java does not specify.
        userCacheSaveMethod = findMethodByParams(userCacheClass, gameProfileClass);

        minecraftServerClass = Caches.getClassCache().getOrLoad("MinecraftServer",
                "net.minecraft.server.MinecraftServer").get();
        getUserCacheMethod = findMethodByReturnType(minecraftServerClass, userCacheClass);

        craftServerClass = Caches.getClassCache().getOrLoad("CraftServer",
                "org.bukkit.craftbukkit.CraftServer").get();
        // Resolves the chain used by getUserCache. CraftServer has a no-arg method returning
        // MinecraftServer, and that class has one returning the user cache.
        getServerMethod = findMethodByReturnType(craftServerClass, minecraftServerClass);
    }

    public static void createOfflineProfile(String name, String textures) {
        // Derives a name-based (type 3) UUID from "OfflinePlayer:" plus the name, so the same name
        // always yields the same id.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charsets.UTF_8));
        addProfileToCache(name, id, textures);
    }

    public static void createProfile(NamedOwner owner) {
        addProfileToCache(owner.getName(), owner.getId(), owner.getTextures());
    }

    public static void addProfileToCache(String name, UUID id, String textures) {
        // Resolves every reflective handle again before each use. An exception thrown by a class
        // lookup here is outside the try below.
        initReflection();
        try {
            Object gameProfile = gameProfileConstructor.newInstance(id, name);
            Multimap properties = (Multimap) getPropertiesMethod.invoke(gameProfile);
            // Adds a property under the key "textures", built from the string "Value" and the
            // texture data.
            properties.put("textures", propertyConstructor.newInstance("Value", textures));
            addToUserCache(gameProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first declared field (not inherited) whose type is exactly fieldType, after
     * making it accessible. Returns null if none exists.
     */
    private static Field findFieldByType(Class<?> sourceClass, Class<?> fieldType) {
        for (Field field : sourceClass.getDeclaredFields()) {
            if (field.getType() == fieldType) {
                if (!field.isAccessible()) field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    /**
     * Matches parameter types with ==, so subtypes do not count, and looks only at declared
     * methods. For params (GameProfile), a method taking (GameProfile, Date) is rejected by the
     * length check. A method taking (String) breaks out with i at 0, short of params.length.
     * Returns null when nothing matches.
     */
    private static Method findMethodByParams(Class<?> sourceClass, Class<?>... params) {
        Method[] methods = sourceClass.getDeclaredMethods();
        for (Method method : sourceClass.getDeclaredMethods()) {
            Class<?>[] declaredParamTypes = method.getParameterTypes();
            if (declaredParamTypes.length == params.length) {
                int i;
                for (i = 0; i < params.length; i++) {
                    if (declaredParamTypes[i] != params[i]) {
                        break;
                    }
                }
                if (i == params.length) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first declared no-arg method whose return type is exactly returnType, or null.
     */
    private static Method findMethodByReturnType(Class<?> sourceClass, Class returnType) {
        for (Method method : sourceClass.getDeclaredMethods()) {
            if (method.getReturnType() == returnType && method.getParameterTypes().length == 0) {
                return method;
            }
        }
        return null;
    }

    private static Object getUserCache() throws InvocationTargetException, IllegalAccessException {
        // The invoke below needs this object to be a CraftServer instance; otherwise reflection
        // throws IllegalArgumentException.
        Server server = Bukkit.getServer();
        Object minecraftServer = getServerMethod.invoke(server);
        return getUserCacheMethod.invoke(minecraftServer);
    }

    private static void addToUserCache(Object gameProfile) throws InvocationTargetException, IllegalAccessException {
        Object userCache = getUserCache();
        userCacheSaveMethod.invoke(userCache, gameProfile);
    }
}
