package com.didi.sdk.business.api;

/** The driver's account as SDK modules follow it; its listeners register with {@link LoginManager}. */
public final class AccountApi {

    private AccountApi() {
    }

    /** Told when the driver signs in (true) or out (false). */
    public interface LoginStateListener extends com.didi.unifylogin.listener.LoginListeners.LoginStateListener {
    }
}
