package com.didi.sdk.business.api;

/** The signed-in driver's account under the name some callers use: {@link DriverInfoProvider}. */
public final class UserAccount {

    private UserAccount() {
    }

    public static DriverInfoProvider getCurrentUser() {
        return DriverInfoProvider.getInstance();
    }
}
