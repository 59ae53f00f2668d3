/*
 * Package name that AliPayImpl checks to detect the installed Alipay app.
 */
package com.kf.universal.pay.sdk.channel.alipay;

/**
 * @Description: 支付宝常量
 */

public class AliPayConstant {

    public static final String ALIPAY_APK_PACKAGE_NAME = "com.eg.android.AlipayGphone";

}
