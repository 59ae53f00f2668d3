/*
 * Stand-in for the OneKeyShare SDK's share platforms (outside code): where a share goes, with the
 * package of the app that takes it.
 */
package com.didi.onekeyshare.entity;

public enum SharePlatform {
    WXCHAT_PLATFORM("com.tencent.mm"),
    WXMOMENTS_PLATFORM("com.tencent.mm"),
    ALIPAY_FRIEND_PLAFORM("com.eg.android.AlipayGphone"),
    ALIPAY_CIRCLE_PLAFORM("com.eg.android.AlipayGphone");

    /** The package of the app that takes a share of this platform. */
    public final String appPackage;

    SharePlatform(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The platform's name, as the share SDK reports a result under it. */
    public String getPlatformName() {
        return name();
    }
}
