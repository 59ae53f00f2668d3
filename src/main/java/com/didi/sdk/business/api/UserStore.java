package com.didi.sdk.business.api;

/** The signed-in driver under the name some callers use: hands out {@link DriverInfoProvider}. */
public final class UserStore {

    private UserStore() {
    }

    public static DriverInfoProvider getInstance() {
        return DriverInfoProvider.getInstance();
    }
}
