/*
 * Holds process-wide constants and the mutable test-environment switch for the poi SDK;
 * API_VERSION is the api_version value that the request builders in this package send.
 */
package com.sdk.poibase;

/**
 * @Description : poi sdk 配置项
 */
public class PoiSdkConfig {
    public static final String API_VERSION = "1.0.1";
    public static final String API_VERSION_102 = "1.0.2";
    // 默认 caller id
    public static final String CALLER_ID_DEFAULT_VALUE = "map_default";
    /**
     * testEnv is a plain static field without synchronization, so a value set through setTestEnv
     * applies to every reader in the process.
     */
    public static boolean testEnv = false;
    public static final boolean DEBUG;

    static {
        DEBUG = false;
    }

    /**
     * 设置是否为测试环境
     *
     * @param value true 表示测试环境
     */
    public static void setTestEnv(boolean value) {
        testEnv = value;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public class CarType {
        /**
         * 台湾计程车
         */
        public static final int TW_TAXI = 362;

        /**
         * 香港出租车
         */
        public static final int HK_TAXI = 310;

        /**
         * 随叫随到车型
         */
        public static final int DACHE_ANYCAR = 666;
    }
}
