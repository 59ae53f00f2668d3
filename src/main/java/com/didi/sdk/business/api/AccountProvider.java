package com.didi.sdk.business.api;

/** The signed-in driver under the name some callers use: hands out {@link DriverInfoProvider}. */
public final class AccountProvider {

    private AccountProvider() {
    }

    public static DriverInfoProvider getInstance() {
        return DriverInfoProvider.getInstance();
    }
}
