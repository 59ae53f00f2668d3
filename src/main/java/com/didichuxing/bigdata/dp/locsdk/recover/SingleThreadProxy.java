/*
 * Makes calls on an interface proxy run on a given executor. createProxy builds a
 * java.lang.reflect.Proxy whose handler forwards each call to the wrapped target.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class SingleThreadProxy implements InvocationHandler {
    public final Object target;
    public final ExecutorService executor;

    public SingleThreadProxy(Object target, ExecutorService executor) {
        this.target = target;
        this.executor = executor;
    }

    public static Object createProxy(Object target, ExecutorService executor, Class<?>... interfaces) {
        // The proxy implements the given interfaces; the handler wraps the passed target, so calls
        // are forwarded to it on the executor.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                interfaces, new SingleThreadProxy(target, executor));
    }

    public static Object getTarget(SingleThreadProxy singleThreadProxy) {
        return singleThreadProxy.target;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        // The caller blocks in future.get until the executor has run the target method. A failure
        // in the target arrives wrapped twice: the InvocationTargetException from Method.invoke
        // sits inside a RuntimeException, which future.get then throws as an ExecutionException.
        Future<Object> future = executor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    // 调用原始对象的方法
                    return method.invoke(getTarget(SingleThreadProxy.this), args);
                } catch (Exception e) {
                    throw new RuntimeException("Method execution failed", e);
                }
            }
        });

        // 返回 Future 的结果
        return future.get();
    }
}
