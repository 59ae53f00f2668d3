/*
 * Package name, version strings and app id constant for the WeChat channel.
 */
package com.kf.universal.pay.sdk.channel.wx;

/**
 * @Description: 微信常量
 */

public class WXPayConstant {

    public static final String WX_PACKAGE_NAME = "com.tencent.mm";
    public static final String MIN_PAY_VERSION = "5.0";
    public static final String MIN_NO_PASSWORD_VERSION = "6.2";
    //微信Car APPID
    public static final String WEIXIN_CAR_APP_ID = "YOUR_WX_APP_ID";
}
