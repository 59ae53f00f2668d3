package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;

/**
 * Bridge to the network location module; requestLocation may return null, and callers must handle
 * that.
 */
public interface IDIDINetworkLocateProxy {
    /**
     * 设置网络定位模块是否启动
     *
     * @param isEnable true 启动; false 停止
     */
    void setEnabled(boolean isEnable);
    /**
     * 生成一次网络定位
     *
     * @return 返回生成的网络定位信息 LocData, 可能为 null
     */
    LocData requestLocation(DIDINLPRequester didinlpRequester, ErrInfo
            errInfo);
    /**
     *  位置变化回调
     */
    void onLocationChanged(DIDILocation paramLocation);
    /**
     *  位置变化失败回调
     */
    void onLocationFailed(DIDILocation paramDIDILocation);

    void onLocationSucceeded(DIDILocation paramDIDILocation);

}
