package com.didi.sdk.business.api;

/** The signed-in driver and signing out under the name some callers use: hands out {@link UserManager}. */
public final class LoginApi {

    private LoginApi() {
    }

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
