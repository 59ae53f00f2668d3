/*
 * Contract for a security configuration: status and switch queries plus a keyed string store via
 * setConf and getConf, with allow and sensor key constants.
 */
package com.didi.security.wireless;

public interface ISecurityConf {

    String ALLOW = "allow";
    String KEY_SENSOR = "sensor";

    @Deprecated
    int getLegacyCode();

    @Deprecated
    boolean isEnabled();

    int getStatus();

    boolean isSensorEnabled();

    boolean isLogEnabled();

    /**
     * 判断相关开关
     */
    boolean isKeyAllowed(String key);

    void setConf(String key, String conf);
    String getConf(String key);

    /**
     * 最后一次读取配置信息的时间.
     */
    @Deprecated 
    long getLastUpdateTime();
}
