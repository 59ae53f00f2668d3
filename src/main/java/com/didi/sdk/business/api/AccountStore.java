package com.didi.sdk.business.api;

/** The signed-in driver under the name some callers use: hands out {@link DriverInfoProvider}. */
public final class AccountStore {

    private AccountStore() {
    }

    public static DriverInfoProvider getInstance() {
        return DriverInfoProvider.getInstance();
    }
}
