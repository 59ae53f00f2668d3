/*
 * Passes a value through a list of interceptors in insertion order, with each interceptor
 * receiving the previous one's output. Interceptors are compared with equals to skip duplicates,
 * and the copy-on-write list lets them be added or removed while a pass is running.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对原有定位策略进行封装，依次经过拦截器处理定位结果
 * @param <T>
 */
class LocBizWraper<T> {

    public List<StrategyInterceptor<T>> interceptors = new CopyOnWriteArrayList<>();

    public void removeInterceptor(StrategyInterceptor interceptor) {
        if (interceptors.contains(interceptor)) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * 拦截、偏移信号数据
     */
    public T intercept(T t) {
        for (StrategyInterceptor<T> interceptor : interceptors) {
            // A null result stops the chain, and null is returned to the caller.
            if (t == null) {
                break;
            }
            //切换成最新的定位信息，避免丢失偏移信息
            t = interceptor.intercept(t);
        }
        return t;
    }

    public void addInterceptor(StrategyInterceptor interceptor) {
        if (interceptors.contains(interceptor)) {
            return;
        }
        interceptors.add(interceptor);
    }
}
