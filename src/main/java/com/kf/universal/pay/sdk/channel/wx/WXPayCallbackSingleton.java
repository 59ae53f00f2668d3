/*
 * Process-wide holder for the WeChat result callback and the registered app id, written by
 * WXPayImpl and read by WXPayEntryActivity when WeChat relaunches the app.
 */
package com.kf.universal.pay.sdk.channel.wx;

import com.kf.universal.base.singleton.SingletonHolder;

/**
 * 微信支付结果回调  采用单例模式
 */
public class WXPayCallbackSingleton {

    @SuppressWarnings("unused")
    private WXPayCallbackSingleton() {
    }

    public static WXPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(WXPayCallbackSingleton.class);
    }

    public static void destroy () {
        SingletonHolder.removeInstance(WXPayCallbackSingleton.class);
    }

    /**
     * Read at response time by the entry activity, so it must still be set when WeChat returns, or
     * the result is dropped.
     */
    public IWXPayCallback callback;
    public String appId;

    public void setCallback(IWXPayCallback callback) {
        this.callback = callback;
    }

    public IWXPayCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
