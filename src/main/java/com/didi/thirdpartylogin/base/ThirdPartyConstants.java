package com.didi.thirdpartylogin.base;

/**
 * 第三方登录常量类
 *
 */
public class ThirdPartyConstants {

    // 一键登录mob
    public static final String CHANNEL_ONE_KEY_MOB = "oneKeyMob";

    // 一键登录ali
    public static final String CHANNEL_ONE_KEY_ALI = "oneKeyAli";

    // 闪验
    public static final String CHANNEL_SHAN_YAN = "oneKeyCL";
}
