package com.kf.universal.pay.sdk.channel.wx;

import java.util.HashMap;

/**
 * @Description: 微信功能接口
 */

public interface IWXPayApi {

    /**
     * 设置微信支付结果回调监听器
     */
    void setCallback(IWXPayCallback callback);

    /**
     * 清除回调监听器
     */
    void clearCallback();

    /**
     * 注册微信APP
     * @param appId  微信的appId
     */
    void registerApp(String appId);

    /**
     * 获取微信是否已安装
     */
    boolean isAppInstalled();

    /**
     * 获取微信支持的api
     */
    boolean isApiSupported();


    /**
     * 签约
     */
    void sign(String url);

    /**
     * 鉴权
     */
    void verify();

    /**
     * 跳小程序鉴权
     * @param username 小程序原始ID
     * @param miniprogramType 小程序类型 正式版：0;开发版:1;体验版:2
     * @param path 小程序路径
     */
    void verifyWithMiniApp(String username,int miniprogramType, String path);

    /**
     * 获取微信是否支持支付
     */
    boolean isPaySupported();

    /**
     * 微信支付
     */
    void pay(HashMap<String, Object> params);

    /**
     * 注销微信支付
     */
    void unregisterApp();

    /**
     * 获取微信是否支持港澳支付
     */
    boolean isHkPaySupported();

    /**
     * 港澳支付
     */
     void payHk(HashMap<String, Object> params);
}
