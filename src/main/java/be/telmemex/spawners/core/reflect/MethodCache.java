/*
 * Finds reflective Method objects from candidate names and parameter types, makes them accessible,
 * and caches each under a caller-chosen name paired with its owner class. getOrLoad fills the
 * list, get and has read it by exact owner class, and invoke and invokeStatic call a cached method
 * and wrap its result in an OptionalValue. Lookups scan the list in insertion order, the first
 * match wins, and entries are never removed.
 */
package be.telmemex.spawners.core.reflect;

import be.telmemex.spawners.core.util.OptionalValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MethodCache {
    private List<CachedMethod> methods = new ArrayList<>();

    public OptionalValue<Method> getOrLoad(String name, Class owner, Class[] parameterTypes, String... methodNames) {
        // The cache key is only name and owner; on a hit parameterTypes and methodNames are
        // ignored, so asking for another overload under the same name returns the method cached
        // first.
        if (has(name, owner)) {
            return get(name, owner);
        }

        try {
            OptionalValue<Method> optMethod = findMethod(owner, parameterTypes, methodNames);
            // A failed lookup leaves nothing cached and is retried on the next call.
            if (!optMethod.isPresent()) {
                return OptionalValue.empty();
            }

            if (!optMethod.get().isAccessible()) {
                optMethod.get().setAccessible(true);
            }

            CachedMethod method = new CachedMethod(name, owner, optMethod.get());
            methods.add(method);

            return optMethod;
        } catch (NoSuchMethodException exception) {
            return OptionalValue.empty();
        }
    }

    /**
     * methodNames holds candidate method names. An absent owner gives an empty result.
     */
    public OptionalValue<Method> getOrLoad(String name, OptionalValue<Class> optOwner, Class[] parameterTypes, String... methodNames) {
        if (optOwner.isPresent()) {
            return getOrLoad(name, optOwner.get(), parameterTypes, methodNames);
        }
        return OptionalValue.empty();
    }

    public OptionalValue<Method> get(String name, Class owner) {
        for (CachedMethod cached : methods) {
            if (cached.getName().equals(name) && cached.getOwner().equals(owner)) {
                return new OptionalValue<>(cached.getMethod());
            }
        }
        return OptionalValue.empty();
    }

    public <T> OptionalValue<T> invokeStatic(String name, Class owner, Object... params) throws IllegalAccessException, InvocationTargetException {
        for (CachedMethod cached : methods) {
            if (cached.getName().equals(name) && cached.getOwner().equals(owner)) {
                try {
                    // Method.invoke ignores the receiver for a static method, so the owner Class
                    // is passed in its place; matching uses equals, so only an entry for that
                    // exact class is found.
                    return new OptionalValue<>((T) cached.getMethod().invoke(owner, params));
                } catch (ClassCastException ignored) {
                }
            }
        }
        return OptionalValue.empty();
    }

    public <T> OptionalValue<T> invoke(String name, Object owner, Object... params) throws IllegalAccessException, InvocationTargetException {
        for (CachedMethod cached : methods) {
            // isInstance lets an instance of a subclass call a method cached under its superclass.
            if (cached.getName().equals(name) && cached.getOwner().isInstance(owner)) {
                try {
                    return new OptionalValue<>((T) cached.getMethod().invoke(owner, params));
                } catch (ClassCastException ignored) {
                }
            }
        }
        // An empty result also means no cached entry matched the name and owner.
        return OptionalValue.empty();
    }

    protected OptionalValue<Method> findMethod(Class clazz, Class<?>[] parameterTypes, String... methodPossibilities) throws NoSuchMethodException {
        for (String methodName : methodPossibilities) {
            try {
                // getDeclaredMethod needs the exact parameter types and searches only methods
                // declared by clazz, including non-public ones; candidate names are tried in
                // order.
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return new OptionalValue<>(method);
            } catch (final NoSuchMethodException ignored) {
            }
        }

        return OptionalValue.empty();
    }

    /**
     * Returns the method at position index among public methods with the given name, counted in
     * the order getMethods returns them, with the counter restarting for each candidate name. For
     * index 1 and name foo, the second foo seen is returned; if foo has a single match, the next
     * candidate name is tried.
     */
    protected OptionalValue<Method> findMethodByIndex(Class clazz, int index, String... methodPossibilities) throws NoSuchMethodException {
        for (String methodName : methodPossibilities) {
            int foundMethods = 0;

            // getMethods returns only public methods, including inherited ones.
            for (Method method : clazz.getMethods()) {
                if (!method.getName().equals(methodName)) {
                    continue;
                }

                if (foundMethods == index) {
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    return new OptionalValue<>(method);
                }

                foundMethods++;
            }
        }

        return OptionalValue.empty();
    }

    public boolean has(String name, Class owner) {
        for (CachedMethod cached : methods) {
            if (cached.getName().equals(name) && cached.getOwner().equals(owner)) {
                return true;
            }
        }
        return false;
    }

    public class CachedMethod {
        private final String name;
        private final Class owner;
        private final Method method;

        public CachedMethod(String name, Class owner, Method method) {
            this.name = name;
            this.owner = owner;
            this.method = method;
        }

        public String getName() {
            return name;
        }

        public Class getOwner() {
            return owner;
        }

        public Method getMethod() {
            return method;
        }
    }
}
