package com.didi.sdk.business.api;

/** The signed-in driver under the name some callers use: hands out {@link DriverInfoProvider}. */
public final class UserInfoApi {

    private UserInfoApi() {
    }

    public static DriverInfoProvider getInstance() {
        return DriverInfoProvider.getInstance();
    }

    public static DriverInfoProvider getUserInfo() {
        return DriverInfoProvider.getInstance();
    }
}
