package com.didi.sdk.business.api;

/** The signed-in driver as the home page's title bar asks about it: whether a driver is signed in. */
public final class DriverInfoService {

    private static final DriverInfoService INSTANCE = new DriverInfoService();

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }
}
