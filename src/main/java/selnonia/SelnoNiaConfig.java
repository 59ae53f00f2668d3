/*
 * Compile-time constants for a release build: the build type, a disabled debug flag, the base
 * package name and two flavor names.
 */
package selnonia;

/**
 * 安全模块的配置
 */
public final class SelnoNiaConfig {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    /**
     * base 包名
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.selnonia.api";


    public static final String FLAVOR_KF = "kf";

    public static final String FLAVOR_HH = "hh";
}
