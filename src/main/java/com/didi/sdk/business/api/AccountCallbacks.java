package com.didi.sdk.business.api;

/** The sign-in callbacks that DriverInfoProvider registers with {@link LoginManager}. */
public final class AccountCallbacks {

    private AccountCallbacks() {
    }

    /** Told when the driver signs in (true) or out (false). */
    public interface LoginStateCallback extends com.didi.unifylogin.listener.LoginListeners.LoginStateListener {
    }

    /** Told when the driver has signed in. */
    public interface LoginSuccessCallback {
        void onLoginSuccess();
    }
}
