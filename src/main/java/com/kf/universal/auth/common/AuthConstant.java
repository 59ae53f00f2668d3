/*
 * Holds the integer ids of payment channels, the error codes reported by verification, and an app
 * id string, all shared across the auth module.
 */
package com.kf.universal.auth.common;

/**
 * pay-auth模块的常量
 */
public class AuthConstant {
    //---------渠道(唯一)Id------------
    public static final int CHANNEL_WEIXIN = 127;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_CREDIT_CARD = 150;
    public static final int CHANNEL_CREDIT_CARD_MPGS = 192;
    //------------------------------------

    //---------鉴权错误码------------------
    public static final int ERROR_CODE_UNLOGIN = 101;
    public static final int ERROR_CODE_UNKNOWN = -1;
    /**
     * UniversalVerifyActivity puts this into its result intent when the user presses back.
     */
    public static final int ERROR_CODE_CANCEL = -2;
    public static final int ERROR_CODE_NETWORK_ERROR = -3;
    public static final int ERROR_CODE_IDNETITY_NOT_EXIST = -4;
    public static final int ERROR_CODE_CREDIT_CARD_BAND_ERROR = -5;

    //-----------AppId----------------------
    public static final String DIDI_APP_ID = "YOUR_WECHAT_APP_ID";

}
