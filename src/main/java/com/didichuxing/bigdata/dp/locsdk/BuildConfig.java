package com.didichuxing.bigdata.dp.locsdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.bigdata.dp.locsdk";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_VERSION = "202510291714";
    public static final String BUILD_BRANCH = "";
    public static final long BUILD_TIMESTAMP = 1761729262839L;
    public static final String SDK_VERSION = "4.0.2.81-honghu";
}
