/*
 * Stand-in for the foundation library's TypeResolver (outside code): finds the type argument that a
 * callback object gives to its generic callback type, so a response can be parsed into it.
 */
package com.didichuxing.foundation.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public final class TypeResolver {

    private TypeResolver() {
    }

    /**
     * The type argument of the first one-argument generic type that the object's class implements or
     * extends (its own interfaces first, then up the superclass chain). Object when there is none or
     * when the argument stays a type variable.
     */
    public static Type resolveTypeArgument(Object target) {
        if (target == null) {
            return Object.class;
        }
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Type found = search(target.getClass(), bindings);
        return found == null ? Object.class : found;
    }

    private static Type search(Class<?> clazz, Map<TypeVariable<?>, Type> bindings) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type itf : c.getGenericInterfaces()) {
                Type t = argumentOf(itf, bindings);
                if (t != null) {
                    return t;
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                Class<?> raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    bindings.put(vars[i], bind(p.getActualTypeArguments()[i], bindings));
                }
                Type t = argumentOf(sup, bindings);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static Type argumentOf(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            if (args.length == 1) {
                Type t = bind(args[0], bindings);
                return t instanceof TypeVariable ? Object.class : t;
            }
        }
        return null;
    }

    private static Type bind(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t instanceof TypeVariable && bindings.containsKey(t)) {
            return bindings.get(t);
        }
        return t;
    }

    /** The class behind a type: the raw class of a parameterized type, Object for a variable. */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = getRawType(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        return Object.class;
    }
}
