package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.DriverInfoProvider;

/**
 * The sign-in state as the home screen asks it: signed in when the login store holds a ticket
 * and a driver id.
 */
public final class PassportUtils {

    private PassportUtils() {
    }

    public static boolean isLoggedIn() {
        return DriverInfoProvider.getInstance().isLogin();
    }
}
