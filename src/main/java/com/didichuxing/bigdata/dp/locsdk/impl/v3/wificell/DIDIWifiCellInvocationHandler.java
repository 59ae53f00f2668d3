/*
 * Sits between a dynamic proxy and its target, returning the last result of a method while it is
 * younger than sCacheInterval seconds and otherwise calling the target and storing the new result.
 * The cache key is the Method alone, so a call with different arguments still gets the cached
 * result. Any failure returns null and stores nothing.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DIDIWifiCellInvocationHandler implements InvocationHandler {

    public static final String MARKER = "devuser";

    /**
     * Read once, when the class loads, in seconds.
     */
    public static final long sCacheInterval = ApolloProxy.getInstance().getReqWifiCellCacheTimeSecond();

    public Object target;
    /**
     * Shared by all proxy calls and accessed only while holding its own lock.
     */
    public HashMap<Method, ResultCache> cacheMap;

    public DIDIWifiCellInvocationHandler(Object target) {
        this.target = target;
        cacheMap = new HashMap<Method, ResultCache>();
    }

    public final boolean isCacheValid(long timestamp) {
        // Works in whole seconds: with an interval of 10 and a stored time of 100, a call at
        // second 109 reuses the value and a call at second 110 does not; an interval of 0 or less
        // never reuses anything.
        return ((System.currentTimeMillis()) / 1000 - timestamp) < sCacheInterval;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Object result;
            // reuse the last result of the same method while it is still fresh
            ResultCache cache;
            // Lookup and store are locked separately, so two threads that both miss each call the
            // target, and the later store wins.
            synchronized (cacheMap) {
                cache = cacheMap.get(method);
            }
            if (cache != null && isCacheValid(cache.timestamp)) {
                result = cache.value;
            } else {
                // A null result is stored too, so it is reused for the whole interval.
                result = method.invoke(target, args);
                synchronized (cacheMap) {
                    cacheMap.put(method, new ResultCache(System.currentTimeMillis() / 1000, result));
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
