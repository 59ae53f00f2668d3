/*
 * Pairs one cached method result with the time it was stored, in whole epoch seconds, which
 * DIDIWifiCellInvocationHandler checks against its cache interval.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

/**
 * 缓存最近一次接口请求结果
 */
public class ResultCache {
    public long timestamp;
    public Object value;

    public ResultCache(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
