package com.kf.universal.pay.sdk.channel.alipay;

/**
 * @Description: 支付宝回调监听
 */

public interface IAliPayCallback {

    /**
     * 支付宝回调
     */
    void onResult(AliPayResult result);
}
