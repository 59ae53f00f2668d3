package com.didi.sdk.business.api;

/** The signed-in driver's session under the name some callers use: hands out {@link UserManager}. */
public final class UserSessionManager {

    private UserSessionManager() {
    }

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
