package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * Looks at what a location strategy produces before it goes on, and may change it or drop it
 * (null).
 */
public interface StrategyInterceptor<T> {
    T intercept(T t);
}
