/*
 * Creates one ClassCache, FieldCache and MethodCache when the class is first initialised and hands
 * the same instances to every caller, so all reflective lookups share them.
 */
package be.telmemex.spawners.core.reflect;

public class Caches {
    private static ClassCache classCache;
    private static FieldCache fieldCache;
    private static MethodCache methodCache;

    static {
        classCache = new ClassCache();
        fieldCache = new FieldCache();
        methodCache = new MethodCache();
    }

    public static ClassCache getClassCache() {
        return classCache;
    }

    public static FieldCache getFieldCache() {
        return fieldCache;
    }

    public static MethodCache getMethodCache() {
        return methodCache;
    }
}
