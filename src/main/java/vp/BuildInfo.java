package vp;

/**
 * Build 信息
 */
public final class BuildInfo {
    // DEBUG 开关
    public static final boolean DEBUG = false;

    // 编译类型
    public static final String BUILD_TYPE = "release";

    // 类库 SDK 包名
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.share";

    // Flavor 名
    public static final String FLAVOR_HH = "hh";
    /**
     * Flavor name constants; the only differences are the values "hh" and "kf".
     */
    public static final String FLAVOR_KF = "kf";
}
