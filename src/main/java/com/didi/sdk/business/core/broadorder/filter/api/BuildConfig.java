package com.didi.sdk.business.core.broadorder.filter.api;

public final class BuildConfig {
    // buildType field is "release"
    public static final String BUILD_TYPE = "release";

    // debug field is false
    public static final boolean DEBUG = false;

    // flavor field
    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_KF = "kf";
    // LIBRARY_PACKAGE_NAME field
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.broadorder.filter.api";

}
