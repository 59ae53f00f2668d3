/*
 * Contract for the Alipay channel: callers register an IAliPayCallback, check installation, then
 * start signing, verification or payment, whose outcome arrives through that callback.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;

/**
 * @Description: 支付宝功能接口
 */

public interface IAliPayApi {

    /**
     * 设置支付回调监听器
     */
     void setCallback(IAliPayCallback callback);

    /**
     * 清除回调监听器
     */
     void clearCallback();

    /**
     * 支付宝是否已安装
     */
     boolean isAppInstalled();

    /**
     * 签约
     */
     void sign(Context context, String signUrl);


    void verify(Context context,String verifyUrl);

    /**
     * 支付宝支付
     */
     void pay(Activity activity, String payString);
}
