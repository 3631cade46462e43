/*
 * Resolves NMS methods through reflection once for each enum constant and invokes them on objects
 * whose class matches. Each constant builds one or more MethodRef lookups when the class is
 * initialised. A lookup works by declared name and parameter types, by position among same-named
 * public methods, or by position among public methods with a given parameter list and optionally a
 * return type; refs whose lookup failed are dropped. getMethod then picks the first kept ref whose
 * owner is the target class or a supertype of it, and invoke or invokeStatic call that method,
 * returning null when nothing matched. Owner classes come from NmsClass, so that enum is
 * initialised first.
 */
package be.telmemex.spawners.core.nbt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum NmsMethod {

    /**
     * A declared method named add that takes exactly the NBT base type, looked up on the list tag
     * class itself, so an inherited method would not be found.
     */
    ADD(NmsClass.NBT_TAG_LIST.getNmsClass(), NmsClass.NBT_BASE.getNmsClass(), "add"),
    GET(NmsClass.NBT_TAG_COMPOUND.getNmsClass(), String.class, "get"),
    GET_COMPOUND(NmsClass.NBT_TAG_COMPOUND.getNmsClass(), String.class, "getCompound"),
    /**
     * A declared no-argument method looked up by name; a null parameter array stands for no
     * parameters.
     */
    GET_HANDLE(NmsClass.CRAFT_BLOCK.getNmsClass(), "getHandle"),
    /**
     * Read by ItemNbtUtil; it is found only if the NMS item class declares it directly.
     */
    GET_TAG(NmsClass.ITEM_STACK.getNmsClass(), "getTag"),
    /**
     * Resolved only by this one name and the block-position parameter. If the chunk class declares
     * no such method, the constant stays empty and invoke returns null.
     */
    GET_TILE_ENTITY(NmsClass.CHUNK.getNmsClass(), NmsClass.BLOCK_POSITION.getNmsClass(), "i"),
    /**
     * The names are tried in order with a String parameter, and the first one the block class
     * declares wins.
     */
    GET_BY_NAME(NmsClass.BLOCK.getNmsClass(), String.class, "getByName", "b", "func_149684_b"),
    /**
     * Resolved by parameter list rather than by name: index 0 selects the first public method of
     * the compound class, inherited ones included, whose parameters are exactly String and then
     * NBT base.
     */
    SET(NmsClass.NBT_TAG_COMPOUND.getNmsClass(), 0, new Class[]{String.class, NmsClass.NBT_BASE.getNmsClass()}),
    SET_STRING(NmsClass.NBT_TAG_COMPOUND.getNmsClass(), new Class[]{String.class, String.class}, "setString", "func_74778_a"),
    /**
     * Two names tried with the compound parameter, where the first declared one wins; ItemNbtUtil
     * writes item tags through this constant.
     */
    SET_TAG(NmsClass.ITEM_STACK.getNmsClass(), NmsClass.NBT_TAG_COMPOUND.getNmsClass(), "setTag", "func_77982_d"),
    /**
     * Same positional rule with a single NBT-base parameter on the list class; index 0 means the
     * first match in the order getMethods returns.
     */
    APPEND_TAG(NmsClass.NBT_TAG_LIST.getNmsClass(), 0, new Class[]{NmsClass.NBT_BASE.getNmsClass()}),
    GET_TILEENTITY(NmsClass.CRAFT_BLOCK_ENTITY_STATE.getNmsClass(), "getTileEntity"),
    /**
     * Two candidates for the tile entity's save method, both taking a compound. The first is the
     * first public method that returns a compound, and the second is the first public method that
     * returns void. Whichever lookups succeed are kept in that order, so getMethod prefers the
     * compound-returning one.
     */
    TILE_ENTITY_SAVE(
            new MethodRef(false, NmsClass.TILE_ENTITY.getNmsClass(), 0, NmsClass.NBT_TAG_COMPOUND.getNmsClass(), new Class[]{NmsClass.NBT_TAG_COMPOUND.getNmsClass()}),
            new MethodRef(false, NmsClass.TILE_ENTITY.getNmsClass(), 0, void.class, new Class[]{NmsClass.NBT_TAG_COMPOUND.getNmsClass()})
    ),
    /**
     * The index depends on how TILE_ENTITY_SAVE resolved. If its compound-returning candidate was
     * found, methods[0] returns a compound, so the index is 0 and the first public void method
     * taking a compound is used. If only the void candidate survived, that method is itself the
     * first void match, so index 1 selects the second one. This works because TILE_ENTITY_SAVE is
     * declared, and therefore initialised, earlier.
     */
    TILE_ENTITY_LOAD(NmsClass.TILE_ENTITY.getNmsClass(), TILE_ENTITY_SAVE.methods.length > 0 && TILE_ENTITY_SAVE.methods[0].method.getReturnType() == void.class ? 1 : 0, void.class, new Class[]{NmsClass.NBT_TAG_COMPOUND.getNmsClass()});

    /**
     * Holds successful lookups only, in the order they were given; it is empty when every lookup
     * failed, for example when the owner class was not found.
     */
    private MethodRef[] methods;

    public static NmsMethod[] getValues() {
        return values().clone();
    }

    public static NmsMethod fromName(String name) {
        return Enum.valueOf(NmsMethod.class, name);
    }

    /**
     * Every other constructor funnels into this one, and a ref is kept only if both its owner and
     * its method resolved.
     */
    private NmsMethod(MethodRef... methods) {
        List<MethodRef> tmp = new ArrayList<>();
        for (MethodRef f : methods) {
            // Do not add invalid methods
            if (f.method != null && f.owner != null) {
                tmp.add(f);
            }
        }
        this.methods = tmp.toArray(new MethodRef[tmp.size()]);
    }

    /**
     * These convenience constructors each wrap one MethodRef created with logErrors false. A
     * failed lookup therefore never prints anything and simply leaves the constant without
     * methods.
     */
    private NmsMethod(Class owner, String... names) {
        this(new MethodRef(false, owner, names));
    }

    private NmsMethod(Class owner, Class param, String... names) {
        this(owner, new Class[]{param}, names);
    }

    private NmsMethod(Class owner, Class[] paramTypes, String... names) {
        this(new MethodRef(false, owner, paramTypes, names));
    }

    /**
     * Picks the index-th public method that carries one of the given names.
     */
    private NmsMethod(Class owner, int index, String... names) {
        this(new MethodRef(false, owner, index, names));
    }

    private NmsMethod(Class owner, int index, Class... parameters) {
        this(new MethodRef(false, owner, index, parameters));
    }

    private NmsMethod(Class owner, int index, Class returnType, Class... parameters) {
        this(new MethodRef(false, owner, index, returnType, parameters));
    }

    /**
     * Matching uses isAssignableFrom, so an instance of a subclass of the owner also gets the
     * method.
     */
    public Method getMethod(Class clazz) {
        for (MethodRef m : this.methods) {
            if (m.owner == null) {
                continue;
            }
            // Class must be assignable to the found super class
            // or equal to the class owning the method
            if (!m.owner.isAssignableFrom(clazz) && !clazz.equals(m.owner)) {
                continue;
            }
            return m.method;
        }
        return null;
    }

    /**
     * Takes the class explicitly and passes a null receiver, as reflection requires for static
     * methods. Returns null both when no method matched and when the method returns null or is
     * void.
     */
    public Object invokeStatic(Class clazz, Object... args) throws InvocationTargetException, IllegalAccessException {
        Method m = this.getMethod(clazz);
        if (m != null) {
            return m.invoke(null, args);
        }
        return null;
    }

    /**
     * Matches on the runtime class of obj, so obj must not be null. A null result when nothing
     * matched cannot be told apart from a call that returns void or null.
     */
    public Object invoke(Object obj, Object... args) throws InvocationTargetException, IllegalAccessException {
        Method m = this.getMethod(obj.getClass());
        if (m == null) {
            return null;
        }
        return m.invoke(obj, args);
    }

    @Override
    public String toString() {
        return "NMSMethods{methods=" + Arrays.toString(this.methods) + '}';
    }

    /**
     * One lookup attempt. owner is assigned before the search runs, so it is set even when method
     * remains null.
     */
    private static class MethodRef {

        private Class owner;
        private Method method;

        /**
         * Any exception from the search is caught, including one caused by a null owner class. It
         * is printed only when logErrors is true, and every constant in this enum passes false.
         */
        MethodRef(boolean logErrors, Class clazz, String... names) {
            try {
                owner = clazz;
                method = this.findMethod(clazz, null, names);
            }
            catch (Exception ex) {
                if (logErrors) {
                    ex.printStackTrace();
                }
            }
        }

        MethodRef(boolean logErrors, Class clazz, Class[] paramTypes, String... names) {
            try {
                owner = clazz;
                method = this.findMethod(clazz, paramTypes, names);
            }
            catch (Exception ex) {
                if (logErrors) {
                    ex.printStackTrace();
                }
            }
        }

        MethodRef(boolean logErrors, Class clazz, int index, String... names) {
            try {
                owner = clazz;
                method = this.findMethodByIndex(clazz, index, names);
            }
            catch (Exception ex) {
                if (logErrors) {
                    ex.printStackTrace();
                }
            }
        }

        MethodRef(boolean logErrors, Class clazz, int index, Class... parameters) {
            try {
                owner = clazz;
                method = this.findMethodByParams(clazz, index, parameters);
            }
            catch (Exception ex) {
                if (logErrors) {
                    ex.printStackTrace();
                }
            }
        }

        MethodRef(boolean logErrors, Class clazz, int index, Class returnType, Class... parameters) {
            try {
                owner = clazz;
                method = this.findMethodByReturnAndParams(clazz, index, returnType, parameters);
            }
            catch (Exception ex) {
                if (logErrors) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Uses getDeclaredMethod, so only methods declared directly on clazz count, whatever their
         * access, and inherited ones are not found. A null paramTypes means no parameters. Names
         * are tried in order, and the last failure is rethrown.
         */
        protected Method findMethod(Class clazz, Class<?>[] paramTypes, String... names) throws NoSuchMethodException {
            NoSuchMethodException lastException = null;
            for (String name : names) {
                try {
                    Method m = clazz.getDeclaredMethod(name, paramTypes);
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }
                    return m;
                }
                catch (NoSuchMethodException ex) {
                    lastException = ex;
                }
            }
            throw lastException;
        }

        /**
         * Counts only public methods, inherited ones included, that carry the current name, and
         * the counter restarts for each name. Example: index 1 with one name skips the first
         * same-named method and returns the second. When nothing matches, an exception still
         * reaches the MethodRef constructor, which catches it and leaves method null.
         */
        protected Method findMethodByIndex(Class clazz, int index, String... names) throws NoSuchMethodException {
            NoSuchMethodException ex = null;
            for (String name : names) {
                int i = 0;
                for (Method m : clazz.getMethods()) {
                    if (!m.getName().equals(name)) {
                        continue;
                    }
                    if (i == index) {
                        if (!m.isAccessible()) {
                            m.setAccessible(true);
                        }
                        return m;
                    }
                    i++;
                }
            }
            throw ex;
        }

        /**
         * A match needs the same parameter count and the identical class at each position, so
         * subtypes do not match.
         */
        protected Method findMethodByParams(Class clazz, int index, Class... parameters) throws NoSuchMethodException {
            NoSuchMethodException ex = null;
            int i = 0;
            for (Method m : clazz.getMethods()) {
                Class[] mParameters = m.getParameterTypes();
                boolean match = parameters.length == mParameters.length;
                if (match) {
                    for (int j = 0; j < parameters.length; ++j) {
                        if (parameters[j] == mParameters[j]) {
                            continue;
                        }
                        match = false;
                        break;
                    }
                }
                if (!match) {
                    continue;
                }
                // index counts matching methods only, because non-matching methods never advance
                // i.
                if (i == index) {
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }
                    return m;
                }
                i++;
            }
            throw ex;
        }

        /**
         * Works like findMethodByParams but also compares the return type by identity, which is
         * how TILE_ENTITY_SAVE tells apart its two candidates that both take a compound.
         */
        protected Method findMethodByReturnAndParams(Class clazz, int index, Class returnType, Class... parameters) throws NoSuchMethodException {
            NoSuchMethodException ex = null;
            int i = 0;
            for (Method m : clazz.getMethods()) {
                Class[] mParameters = m.getParameterTypes();
                boolean match = parameters.length == mParameters.length && m.getReturnType() == returnType;
                if (match) {
                    for (int j = 0; j < parameters.length; ++j) {
                        if (parameters[j] == mParameters[j]) {
                            continue;
                        }
                        match = false;
                        break;
                    }
                }
                if (!match) {
                    continue;
                }
                if (i == index) {
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }
                    return m;
                }
                i++;
            }
            throw ex;
        }

        @Override
        public String toString() {
            return "MyMethod{clazz=" + this.owner + ", method=" + this.method + '}';
        }
    }
}
