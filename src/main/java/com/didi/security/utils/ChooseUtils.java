package com.didi.security.utils;

import java.lang.reflect.Method;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;

/**
 * The live objects of a class on the heap (the runtime's VMDebug.getInstancesOfClasses, API 28 and
 * later), to list the class loaders in the process, and where a class was loaded from.
 */
public final class ChooseUtils {

    private ChooseUtils() {
    }

    public static <T> ArrayList<T> choose(Class<T> type) {
        return choose(type, false);
    }

    /** The instances of the type (with subclasses when assignable); null when the runtime cannot tell. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> choose(Class<T> type, boolean assignable) {
        try {
            Class<?> vmDebug = Class.forName("dalvik.system.VMDebug");
            Method method = vmDebug.getDeclaredMethod("getInstancesOfClasses", Class[].class, boolean.class);
            Object[][] found = (Object[][]) method.invoke(null, new Class[]{type}, assignable);
            ArrayList<T> result = new ArrayList<>();
            if (found != null && found.length > 0 && found[0] != null) {
                for (Object instance : found[0]) {
                    result.add((T) instance);
                }
            }
            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    /** The file the class came from, else its loader's description. */
    public static String getFileLocation(Class<?> type) {
        try {
            ProtectionDomain domain = type.getProtectionDomain();
            CodeSource source = domain == null ? null : domain.getCodeSource();
            URL location = source == null ? null : source.getLocation();
            if (location != null) {
                return location.getPath();
            }
        } catch (Throwable ignored) {
        }
        ClassLoader loader = type.getClassLoader();
        return type.getName() + "@" + (loader == null ? "boot" : loader.toString());
    }
}
