package com.didi.security.wireless;

/**
 * wsg sdk 降级配置
 */
public class DowngradeConfig {

    /**
     * 是否降级wsg
     */
    public boolean isWsgDowngrade = false;

    /**
     * 是否降级device token
     */
    public boolean isDeviceTokenDowngrade = false;

}
