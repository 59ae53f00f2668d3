package com.kf.universal.pay.sdk.channel.wx;

/**
 * @Description: 微信回调监听
 */

public interface IWXPayCallback {

    /**
     * 微信回调
     */
    void onResult(WXPayResult result);
}
