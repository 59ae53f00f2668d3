package com.didi.sdk.business.api;

/**
 * The sign-in callbacks the app's parts register with {@link LoginManager}; they are the login
 * SDK's own ({@link com.didi.unifylogin.listener.LoginListeners}) under the app's package.
 */
public final class LoginListeners {

    private LoginListeners() {
    }

    /** Told when the driver signs in (true) or out (false). */
    public interface LoginStateListener extends com.didi.unifylogin.listener.LoginListeners.LoginStateListener {
    }
}
