/*
 * Abstract base of both managers that holds the vertical-detection mode constants and default
 * version and build strings, which subclasses may override.
 */
package com.megvii.lv5.sdk.manager;

public abstract class MegLiveUnifyManager {

    public static final int DETECT_VERITICAL_KEEP = 1;
    public static final int DETECT_VERITICAL_FRONT = 2;
    public static final int DETECT_VERITICAL_DISABLE = 3;

    /**
     * 获取sdk版本
     */
    public String getVersion() {
        return "MegLiveStill 5.8.19A";
    }

    /**
     * 获取sdk版本详细信息
     */
    public String getBuildInfo() {
        return "c60a24cd8d4d257756d4c59ab0e3e0396b23b2d1,784,20260811135730";
    }
}
