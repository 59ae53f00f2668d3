package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * Told when the driver's business state changes (with the order it concerns and the state's
 * parameter).
 */
public interface BizStateListener {
    void onBizStateChanged(BizState state, String orderId, String param);
}
