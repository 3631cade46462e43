/*
 * Looks up, through the method cache, the list class's add method taking a base tag and the
 * compound class's set method taking a String and a base tag, passing each candidate method name
 * after the parameter types.
 */
package be.telmemex.spawners.core.nbt.reflect;

import be.telmemex.spawners.core.reflect.Caches;
import be.telmemex.spawners.core.util.OptionalValue;

import java.lang.reflect.Method;

public class NmsMethods {
    public static final OptionalValue<Method> ADD_METHOD = Caches.getMethodCache().getOrLoad("ADD",
            NmsClasses.TAG_LIST,
            new Class[]{NmsClasses.BASE.get()},
            "add");
    public static final OptionalValue<Method> SET_METHOD = Caches.getMethodCache().getOrLoad("SET",
            NmsClasses.TAG_COMPOUND,
            new Class[]{String.class, NmsClasses.BASE.get()},
            "set", "func_74782_a");
}
