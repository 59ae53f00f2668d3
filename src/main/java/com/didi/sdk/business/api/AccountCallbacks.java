package com.didi.sdk.business.api;

/**
 * What {@link AccountManager} tells its listeners: the sign-in state changed, a sign-in succeeded.
 */
public final class AccountCallbacks {

    private AccountCallbacks() {
    }

    public interface LoginStateCallback {
        void onLoginStateChanged(boolean isLoggedIn);
    }

    public interface LoginSuccessCallback {
        void onLoginSuccess();
    }
}
