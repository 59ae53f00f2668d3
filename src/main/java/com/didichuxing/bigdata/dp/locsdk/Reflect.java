/*
 * Small reflection helpers that find a class, constructor, field or method by name and call it.
 * Parameter types come from the runtime classes of the arguments. For method calls, a boxed
 * Integer is mapped to primitive int so that methods declared with int parameters match. Some
 * variants pass every exception to the caller. Others catch failures and return "", 0 or a given
 * default instead.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflect {

    public static Object newInstance(String className, Object... pars) throws Exception {
        // class name or proxy class
        Class<?> cls = Class.forName(className);
        Class<?> parTypes[] = new Class[pars.length];
        for (int i = 0; i < pars.length; i++) {
            // Uses the exact runtime class, and getConstructor finds only public constructors, so
            // one declared with a supertype, interface or primitive parameter does not match; a
            // null argument throws NullPointerException here.
            parTypes[i] = pars[i].getClass();
        }
        Constructor<?> ctor = cls.getConstructor(parTypes);
        return ctor.newInstance(pars);
    }

    public static int getStaticIntField(String className, String name) throws Exception {
        // The Object result is cast to Integer and unboxed; a non-Integer field throws
        // ClassCastException.
        return (Integer) getStaticField(className, name);
    }

    public static Object getStaticField(String className, String name) throws Exception {
        Class<?> cls = Class.forName(className);
        // getField finds public fields only, inherited ones included; for a static field the
        // argument passed to get is ignored.
        Field field = cls.getField(name);
        field.setAccessible(true);
        return field.get(cls);
    }

    public static int invokeMethodForInt(Object receiver, String method, Object... pars)
            throws Exception {
        Class<?> cls = receiver.getClass();
        Class<?> parTypes[] = new Class[pars.length];
        for (int i = 0; i < pars.length; i++) {
            parTypes[i] = pars[i].getClass();
            // For example, foo(5) boxes 5 to Integer, which is mapped to int so that foo(int)
            // matches; a method declared with Integer will then not be found, and other wrappers
            // such as Long are not mapped.
            if (parTypes[i] == Integer.class) {
                parTypes[i] = Integer.TYPE;
            }
        }
        // getDeclaredMethod searches only the receiver's own class, so methods inherited from a
        // superclass are not found.
        Method m = cls.getDeclaredMethod(method, parTypes);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        return (Integer) m.invoke(receiver, pars);
    }

    public static Object invokeMethod(Object receiver, String method, Object... pars)
            throws Exception {
        Class<?> cls = receiver.getClass();
        Class<?> parTypes[] = new Class[pars.length];
        for (int i = 0; i < pars.length; i++) {
            parTypes[i] = pars[i].getClass();
            if (parTypes[i] == Integer.class) {
                parTypes[i] = Integer.TYPE;
            }
        }
        Method m = cls.getDeclaredMethod(method, parTypes);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        return m.invoke(receiver, pars);
    }

    /**
     * Any Exception, whether a missing method, a failed call or a failed cast, is logged and the
     * default is returned.
     */
    public static int invokeMethodWithDefault(Object receiver, String method, int defaultValue,
            Object... pars) {
        int value = defaultValue;
        try {
            Class<?> cls = receiver.getClass();
            Class<?> parTypes[] = new Class[pars.length];
            for (int i = 0; i < pars.length; i++) {
                parTypes[i] = pars[i].getClass();
                if (parTypes[i] == Integer.class) {
                    parTypes[i] = Integer.TYPE;
                }
            }
            Method m = cls.getDeclaredMethod(method, parTypes);
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
            value = (Integer) m.invoke(receiver, pars);
        } catch (Exception e) {
            OmegaUtils.trackException(e, "invokeMethodReturnInt");
        }
        return value;
    }

    public static String invokeMethodForString(Object receiver, String method) {
        Class<?> cls = receiver.getClass();

        try {
            Method m = cls.getDeclaredMethod(method, new Class[]{});
            m.setAccessible(true);
            // Only the three listed reflection exceptions give ""; a method that returns null
            // throws NullPointerException at toString, and that is not caught.
            return m.invoke(receiver, new Object[]{}).toString();
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return "";
        }
    }

    public static long invokeMethodForLong(Object receiver, String method) {
        Class<?> cls = receiver.getClass();
        try {
            Method m = cls.getDeclaredMethod(method, new Class[]{});
            m.setAccessible(true);
            // Only the listed reflection exceptions give 0; a null or non-Long result fails at the
            // cast and is passed to the caller.
            return (Long) m.invoke(receiver, new Object[]{});
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return 0;
        }
    }

    public static Object invokeStaticMethod(String className,
            String method, Object[] pars, Class<?>[] parTypes)
            throws Exception {
        Class<?> cls = Class.forName(className);
        Method m = cls.getDeclaredMethod(method, parTypes);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        // The receiver is null because the method is static.
        return m.invoke(null, pars);
    }

    public static final boolean isClassPresent(String className) {
        if (className == null) {
            return false;
        }
        try {
            // The false flag loads the class without running its static initializers; the lookup
            // uses the system class loader rather than this class's loader.
            Class.forName(className, false, ClassLoader.getSystemClassLoader());

        } catch (ClassNotFoundException localClassNotFoundException) {
            return false;
        }
        return true;
    }
}
