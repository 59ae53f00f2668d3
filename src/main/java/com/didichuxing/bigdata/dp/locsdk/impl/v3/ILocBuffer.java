/*
 * Contract for staging location responses and clearing that staged state.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

interface ILocBuffer {

    /**
     * 定位结果放入暂存区
     */
    public boolean addLocation(LocationServiceResponse response);
    /**
     * 清空缓存
     */
    public void clear();
}
