/*
 * Keeps one lazily built instance per class in a static map, every access synchronized on the
 * class; removeInstance forgets one so the next request builds it again.
 */
package com.kf.universal.base.singleton;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** One instance per class, made through its no-argument constructor (private ones too). */
public class SingletonHolder {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SingletonHolder() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                // Needed for private constructors; without it newInstance throws
                // IllegalAccessException.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing no-argument constructor, or one that throws, surfaces as an unchecked
                // error.
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return (T) instance;
    }

    public static synchronized void removeInstance(Class<?> type) {
        INSTANCES.remove(type);
    }
}
