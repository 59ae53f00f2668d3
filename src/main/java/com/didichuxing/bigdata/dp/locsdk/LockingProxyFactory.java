package com.didichuxing.bigdata.dp.locsdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps an implementation of an interface so that its calls run one at a time (under one lock),
 * from whatever threads they come.
 */
public final class LockingProxyFactory {

    private LockingProxyFactory() {
    }

    /** The implementation behind a proxy of its interfaces. */
    @SuppressWarnings("unchecked")
    public static <T> T wrap(final T target) {
        Class<?>[] interfaces = target.getClass().getInterfaces();
        final Object lock = new Object();
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                synchronized (lock) {
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
        });
    }
}
